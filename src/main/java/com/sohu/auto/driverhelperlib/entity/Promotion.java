/*
 * Holds promotion data decoded by Gson, with snake_case JSON keys mapped to camelCase fields.
 * Numbers are boxed so that missing values stay null, and @Parcel lets Promotion$$Parcelable wrap
 * it.
 */
package com.sohu.auto.driverhelperlib.entity;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel(parcelsIndex = false)
public class Promotion extends BaseEntity {
    @SerializedName("orders_count")
    public Integer ordersCount;

    @SerializedName("deadline_desc")
    public String deadLineDesc;

    @SerializedName("provider_id")
    public Integer providerId;

    @SerializedName("promo_type")
    public Integer promoType;

    @SerializedName("days_left")
    public Integer daysLeft;

    /**
     * id has no SerializedName, so Gson matches the JSON key id directly.
     */
    public Integer id;

    @SerializedName("orders_quota")
    public Integer ordersQuota;

    public String title;

    @SerializedName("deadline")
    public Long deadLine;

    @SerializedName("provider_name")
    public String providerName;
}
