/*
 * Plain data holder for an id, year and name, marked with @Parcel so Specs$$Parcelable can carry
 * it.
 */
package com.sohu.auto.driverhelperlib.entity;

import org.parceler.Parcel;

@Parcel(parcelsIndex = false)
public class Specs extends BaseEntity{

    public Integer id;
    public Integer year;
    public String name;
}
