package com.sohu.auto.driverhelperlib.entity;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * An extra input a city's violation query needs: its key, the label shown and the input hint.
 */
@Parcel(parcelsIndex = false)
public class QueryExtraParams extends BaseEntity {

    public String name;

    public String title;

    @SerializedName("placeholder")
    public String placeHolder;
}
