/*
 * Account assets parsed by Gson and made parcelable by Parceler; SerializedName maps snake_case
 * keys to fields, and next-level details nest in Level.
 */
package com.sohu.auto.me.entity;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.base.entity.BaseEntity;

import org.parceler.Parcel;

@Parcel
public class Assets extends BaseEntity {

    public String mobile;
    public Integer level;
    @SerializedName("level_name")
    public String levelName;
    public Integer coins;
    @SerializedName("recheck_in_cards")
    public Integer recheckInCards;
    public Integer exp;
    @SerializedName("next_level")
    public Level nextLevel;

}
