/*
 * Picture counts by category for one car: outside, inside, space, chassis and others. Each count
 * is a primitive int that reads 0 when its key is missing.
 */
package com.sohu.auto.searchcar.entity.grand;

import com.google.gson.annotations.SerializedName;

import com.sohu.auto.base.entity.BaseEntity;

public class PictureDetailCountsResp extends BaseEntity {
    @SerializedName("outside")
    public int outside;
    @SerializedName("inside")
    public int inside;
    @SerializedName("space")
    public int space;
    @SerializedName("chassis")
    public int chassis;
    @SerializedName("others")
    public int others;
}
