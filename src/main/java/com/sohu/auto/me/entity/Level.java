/*
 * Level details: experience, gap, level name and a max-level flag, mapped from snake_case JSON
 * keys.
 */
package com.sohu.auto.me.entity;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.base.entity.BaseEntity;

import org.parceler.Parcel;

@Parcel
public class Level extends BaseEntity {

    public Integer exp;
    @SerializedName("exp_gap")
    public Integer expGap;
    @SerializedName("level_name")
    public String levelName;
    @SerializedName("max_level")
    public Boolean maxLevel;

}
