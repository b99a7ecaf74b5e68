/*
 * Gson's SerializedName maps the JSON keys id, name, whiteGroundFocusPic, minPriceGuide and
 * maxPriceGuide onto differently named fields.
 */
package com.sohu.auto.searchcar.entity;

import com.google.gson.annotations.SerializedName;

public class CarModel {
    @SerializedName("id")
    public String modelId;
    @SerializedName("name")
    public String modelName;
    @SerializedName("whiteGroundFocusPic")
    public String modelUrl;
    @SerializedName("minPriceGuide")
    public String minPrice;
    @SerializedName("maxPriceGuide")
    public String maxPrice;
}
