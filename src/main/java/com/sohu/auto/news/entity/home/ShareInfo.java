/*
 * A Gson-mapped share block whose mobile_share_url key fills url.
 */
package com.sohu.auto.news.entity.home;

import com.google.gson.annotations.SerializedName;

import com.sohu.auto.base.entity.BaseEntity;

/**
 * 首页列表分享信息模型
 * 
 */
public class ShareInfo extends BaseEntity {
    @SerializedName("mobile_share_url")
    public String url;
}
