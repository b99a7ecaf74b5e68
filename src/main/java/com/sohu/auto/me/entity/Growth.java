/*
 * Coin and experience gains read from coins_growth and exp_growth; either is null when absent.
 */
package com.sohu.auto.me.entity;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.base.entity.BaseEntity;

import org.parceler.Parcel;

@Parcel
public class Growth extends BaseEntity {

    @SerializedName("coins_growth")
    public Integer coinsGrowth;
    @SerializedName("exp_growth")
    public Integer expGrowth;

}
