/*
 * Maps one hot model's JSON keys onto fields through @SerializedName. The modelUrl key fills
 * IndexPic, and the prices stay as strings.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entities;

import com.google.gson.annotations.SerializedName;

public class HotCarInfo {
    @SerializedName("modelId")
    public long modelId;

    @SerializedName("modelName")
    public String modelName;

    @SerializedName("minPrice")
    public String MinPrice;

    @SerializedName("maxPrice")
    public String MaxPrice;

    @SerializedName("modelUrl")
    public String IndexPic;
}
