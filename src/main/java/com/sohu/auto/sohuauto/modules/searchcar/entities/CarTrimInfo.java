package com.sohu.auto.sohuauto.modules.searchcar.entities;

import com.google.gson.annotations.SerializedName;

/**
 * 车型摘要信息
 */
public class CarTrimInfo {
    /**
     * 根品牌ID
     */
    public int rootBrandId;

    /**
     * 根品牌名称
     */
    public String rootBrandNameZh;

    /**
     * 车系ID
     */
    public int modelId;

    /**
     * 车系名称
     */
    public String modelNameZh;

    /**
     * 车型ID
     */
    public int trimId;

    /**
     * 最小价格
     */
    public double minDprice;

    /**
     * 最大价格
     */
    public double maxDprice;

    /**
     * 指导价
     */
    @SerializedName("priceGuide")
    public double guidePrice;

    /**
     * 封面图
     */
    public String picFocus;

    /**
     * 年款
     */
    public int year;

    /**
     * 车型名称
     */
    public String trimNameZh;

}
