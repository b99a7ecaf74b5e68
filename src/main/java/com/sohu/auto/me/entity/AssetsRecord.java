package com.sohu.auto.me.entity;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.base.entity.BaseEntity;

/**
 * One exchange or withdrawal record: time (ms), coin change and cash change (yuan).
 */
public class AssetsRecord extends BaseEntity {
    public String title;
    @SerializedName("create_time")
    public long createTime;
    public int coin;
    public double money;
}
