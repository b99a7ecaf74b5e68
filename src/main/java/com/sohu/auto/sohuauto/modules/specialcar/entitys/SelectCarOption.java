package com.sohu.auto.sohuauto.modules.specialcar.entitys;

/**
 * @Description 选车条件
 */
public class SelectCarOption {
    public int optionId;
    public int valueId;
    public String valueName;
    public boolean isCheck;

    /**
     * @param optionId  选项id
     * @param valueId   valueid
     * @param valueName 选项名称
     * @param isCheck   是否选中
     */
    public SelectCarOption(int optionId, int valueId, String valueName,
                           boolean isCheck) {
        this.optionId = optionId;
        this.valueId = valueId;
        this.valueName = valueName;
        this.isCheck = isCheck;
    }
}
