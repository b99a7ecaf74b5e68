/*
 * Holder of a date string, a nullable Integer array and a description, parceled by
 * Restriction$$Parcelable.
 */
package com.sohu.auto.driverhelperlib.entity;

import org.parceler.Parcel;

@Parcel(parcelsIndex = false)
public class Restriction extends BaseEntity {

    public String       date;
    public Integer[] numbers;
    public String       desc;

}
