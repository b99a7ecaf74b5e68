/*
 * A Gson-mapped tab description whose JSON keys id, title and url fill queryID, name and
 * tempTabUrl.
 */
package com.sohu.auto.news.entity.home;

import com.google.gson.annotations.SerializedName;

import com.sohu.auto.base.entity.BaseEntity;

/**
 * 资讯视图动态Tab模型
 * 
 */
public class DynamicTabModel extends BaseEntity {

    @SerializedName("id")
    public String queryID; // 标识tab的id,用于接口的query参数

    @SerializedName("title")
    public String name; // 资讯tab的名称

    @SerializedName("url")
    public String tempTabUrl; // 资讯tab点开后对应的临时tab模块的url信息

}
