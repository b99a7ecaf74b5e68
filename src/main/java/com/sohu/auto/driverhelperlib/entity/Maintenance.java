/*
 * Holds a maintenance entry's name, dealer name and type, id, and original and discounted prices.
 * The numbers are boxed so each may be null, and the two prices map to snake_case JSON keys.
 */
package com.sohu.auto.driverhelperlib.entity;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.driverhelperlib.annotation.Column;

import org.parceler.Parcel;

@Parcel(parcelsIndex = false)
public class Maintenance extends BaseEntity {

    @Column("dealerName")
    public String dealerName;

    @SerializedName("original_price")
    @Column("originalPrice")
    public Double originalPrice;

    @SerializedName("discounted_price")
    @Column("discountedPrice")
    public Double discountedPrice;

    @Column("name")
    public String name;

    @Column("dealerType")
    public Integer dealerType;

    @Column("id")
    public Integer id;
}
