package com.sohu.auto.searchcar.entity.grand;

import bv.c_2;

import com.sohu.auto.base.entity.BaseEntity;

public class HotBrandModel extends BaseEntity {

    @c_2(a = "id")
    public Integer id;
    @c_2(a = "name")
    public String name;
    /**
     * The field is url although the annotated name is logoUrl. HotCarModel uses the same pair.
     */
    @c_2(a = "logoUrl")
    public String url;
}
