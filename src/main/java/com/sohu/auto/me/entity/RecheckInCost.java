/*
 * Cost of a re-check-in, in coins and in cards; both are nullable.
 */
package com.sohu.auto.me.entity;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.base.entity.BaseEntity;

import org.parceler.Parcel;

@Parcel
public class RecheckInCost extends BaseEntity {

    @SerializedName("coins")
    public Integer coins;
    @SerializedName("cards")
    public Integer cards;

}
