/*
 * Gson mapping of one region's fuel prices: code and name identify the region, and each grade's
 * price (0, 92, 95, 98) arrives as a string, with updateTime as a Long.
 */
package com.sohu.auto.violation.entity;

import com.google.gson.annotations.SerializedName;

import com.sohu.auto.base.entity.BaseEntity;

/**
 * Info : 油价
 */
public class OilPriceModel extends BaseEntity {
    @SerializedName(value = "code")
    public Integer cityCode;

    @SerializedName(value = "name")
    public String cityName;

    @SerializedName(value = "oilPrice0")
    public String diesel0;

    @SerializedName(value = "oilPrice92")
    public String oil92;

    @SerializedName(value = "oilPrice95")
    public String oil95;

    @SerializedName(value = "oilPrice98")
    public String oil98;

    @SerializedName(value = "updateTime")
    public Long updateTime;
}
