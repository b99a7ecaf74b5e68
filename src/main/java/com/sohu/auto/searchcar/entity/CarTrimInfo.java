/*
 * Trim summary with int ids and year and double prices; the JSON key priceGuide fills guidePrice,
 * while other fields bind by their own names.
 */
package com.sohu.auto.searchcar.entity;

import com.google.gson.annotations.SerializedName;

public class CarTrimInfo {
    public int modelId;
    public String picFocus;
    public int rootBrandId;
    public String rootBrandNameZh;
    public int trimId;
    @SerializedName("priceGuide")
    public double guidePrice;
    public double maxDprice;
    public double minDprice;
    public String modelNameZh;
    public String trimNameZh;
    public int year;
}
