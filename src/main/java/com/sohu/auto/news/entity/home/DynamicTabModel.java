package com.sohu.auto.news.entity.home;

import bv.c_2;

import com.sohu.auto.base.entity.BaseEntity;

/**
 * 资讯视图动态Tab模型
 * 
 */
public class DynamicTabModel extends BaseEntity {

    /**
     * Held as a String, so the id is kept exactly as given.
     */
    @c_2(a = "id")
    public String queryID; // 标识tab的id,用于接口的query参数

    @c_2(a = "title")
    public String name; // 资讯tab的名称

    @c_2(a = "url")
    public String tempTabUrl; // 资讯tab点开后对应的临时tab模块的url信息

}
