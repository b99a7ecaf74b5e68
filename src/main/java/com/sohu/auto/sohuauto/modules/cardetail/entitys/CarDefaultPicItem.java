package com.sohu.auto.sohuauto.modules.cardetail.entitys;

/**
 * One picture record, keyed by model, trim and colour ids.
 */
public class CarDefaultPicItem
{
    public long id; //记录id
    public long modelId; //车型id
    public long trimId; //款式id
    public long colorId; // 颜色ID
    public int flagType;//标志类型
    public String colorOpt;
    public int flagView;
    public String url; // 图片地址
}
