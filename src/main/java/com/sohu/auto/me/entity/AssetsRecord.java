package com.sohu.auto.me.entity;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.base.entity.BaseEntity;

/**
 * 一条兑换或提现记录：时间（毫秒）、金币变化和零钱变化（元）。
 */
public class AssetsRecord extends BaseEntity {
    public String title;
    @SerializedName("create_time")
    public long createTime;
    public int coin;
    public double money;
}
