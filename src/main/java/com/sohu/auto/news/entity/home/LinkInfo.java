/*
 * A Gson-mapped link block; link_url fills linkUrl, while title, source and pic match keys of the
 * same name.
 */
package com.sohu.auto.news.entity.home;

import com.google.gson.annotations.SerializedName;

import com.sohu.auto.base.entity.BaseEntity;

/**
 * 首页列表链接模块模型
 * 
 */
public class LinkInfo extends BaseEntity {

    @SerializedName("link_url")
    public String linkUrl;
    public String title;
    public String source;
    public String pic;

}
