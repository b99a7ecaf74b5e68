/*
 * Gson-mapped record in which both prices stay strings and the image address arrives under a
 * differently named key.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entitys;

import com.google.gson.annotations.SerializedName;

public class HotCarInfo {
    @SerializedName("modelId")
    public long modelId ;
    @SerializedName("modelName")
    public String modelName;
    @SerializedName("minPrice")
    public String MinPrice;
    @SerializedName("maxPrice")
    public String MaxPrice;
    /**
     * The JSON key modelUrl fills IndexPic, so renaming either side breaks the mapping.
     */
    @SerializedName("modelUrl")
    public String IndexPic;
}
