package com.sohu.auto.searchcar.entity.grand;

import bv.c_2;

import com.sohu.auto.base.entity.BaseEntity;

/**
 * These are five picture counts, one per group. Each is a primitive int, so an unset count stays
 * 0.
 */
public class PictureDetailCountsResp extends BaseEntity {
    @c_2(a = "outside")
    public int outside;
    @c_2(a = "inside")
    public int inside;
    @c_2(a = "space")
    public int space;
    @c_2(a = "chassis")
    public int chassis;
    @c_2(a = "others")
    public int others;
}
