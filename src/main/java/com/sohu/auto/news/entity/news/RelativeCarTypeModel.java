package com.sohu.auto.news.entity.news;

import bv.c_2;

import com.sohu.auto.base.entity.BaseEntity;

/**
 * Public fields with no getters. The guide prices arrive as doubles and are stored without
 * rounding.
 */
public class RelativeCarTypeModel extends BaseEntity {
    @c_2(a = "id")
    public long id;

    @c_2(a = "name")
    public String name;

    @c_2(a = "min_price_guide")
    public double minPrice;

    @c_2(a = "max_price_guide")
    public double maxPrice;

    @c_2(a = "pic_url")
    public String imageUrl;
}
