/*
 * Holds one new car model. Gson fills the capitalized fields from the JSON keys named in
 * @SerializedName, and @Parcel lets NewCarInfo$$Parcelable carry it between components.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entities;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.sohuauto.entities.BaseEntity;

import org.parceler.Parcel;

@Parcel
public class NewCarInfo extends BaseEntity {

    @SerializedName("modelId")
    public long ModelID;

    @SerializedName("modelName")
    public String ModelName;

    @SerializedName("pubDate")
    public Long MarketTime;

    @SerializedName("picUrl")
    public String IndexPic;

    @SerializedName("priceMin")
    public double MinPrice;

    @SerializedName("priceMax")
    public double MaxPrice;

}
