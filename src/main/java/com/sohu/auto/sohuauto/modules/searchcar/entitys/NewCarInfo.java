/*
 * Record of a new car that Gson fills from JSON and that Parceler wraps for Parcel transport.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entitys;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.sohuauto.base.BaseEntity;

import org.parceler.Parcel;

@Parcel
public class NewCarInfo extends BaseEntity {
    @SerializedName("modelId")
    public long ModelID;
    @SerializedName("modelName")
    public String ModelName;
    @SerializedName("priceMin")
    public double MinPrice;
    @SerializedName("priceMax")
    public double MaxPrice;
    @SerializedName("picUrl")
    public String IndexPic;
    /**
     * A boxed Long, so a missing pubDate stays null; the parcel wrapper writes -1 for that case.
     */
    @SerializedName("pubDate")
    public Long MarketTime;
}
