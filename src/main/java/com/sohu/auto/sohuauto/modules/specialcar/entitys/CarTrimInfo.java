/*
 * Holds one trim-list entry: brand, series and trim ids and names, a year, a dealer price range
 * and a guide price.
 */
package com.sohu.auto.sohuauto.modules.specialcar.entitys;

import com.google.gson.annotations.SerializedName;

/**
 * @Description 车型列表
 */
public class CarTrimInfo {

    public double maxDprice;
    public int rootBrandId;
    public String rootBrandNameZh;
    public int modelId;
    public String modelNameZh;
    public String picFocus;
    public int trimId;
    public String trimNameZh;
    public double minDprice;
    public int year;

    /**
     * Gson fills this from the JSON key priceGuide.
     */
    @SerializedName("priceGuide")
    public double guidePrice;//指导价

}
