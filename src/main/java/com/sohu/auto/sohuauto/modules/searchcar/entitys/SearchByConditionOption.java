/*
 * One selectable option that carries its condition's id in conditionId alongside its own optionId.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entitys;

public class SearchByConditionOption {
    public int conditionId;
    public int optionId;
    public String name;
    /**
     * Public and mutable, holding the option's checked state.
     */
    public boolean isCheck;

    public SearchByConditionOption(int conditionId, int optionId, String name, boolean isCheck) {
        this.conditionId = conditionId;
        this.optionId = optionId;
        this.name = name;
        this.isCheck = isCheck;
    }
}
