/*
 * Holds a list of restrictions with an optional restricted flag and letter rule; Gson maps the
 * snake_case keys, and @Parcel lets RestrictionResult$$Parcelable carry it.
 */
package com.sohu.auto.driverhelperlib.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel(parcelsIndex = false)
public class RestrictionResult extends BaseEntity{

    public List<Restriction> restrictions;

    @SerializedName("is_restricted")
    public Boolean isRestricted;

    @SerializedName("letter_rule")
    public Integer letterRule;

}
