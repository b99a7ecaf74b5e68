package com.sohu.auto.sohuauto.modules.searchcar.entities;

import com.sohu.auto.sohuauto.base.BaseEntity;

/**
 * 标签选车的标签（taglist 接口返回的一项）
 * 按 orderNum 升序排列；id 用于按标签查车型（modellist_{tagId}）
 */
public class TagSelectedCarInfo extends BaseEntity implements Comparable<TagSelectedCarInfo> {
    private int id;
    private String name;
    private int orderNum;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int compareTo(TagSelectedCarInfo another) {
        return orderNum < another.orderNum ? -1 : (orderNum == another.orderNum ? 0 : 1);
    }
}
