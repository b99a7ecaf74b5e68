package com.sohu.auto.sohuauto.modules.searchcar.entities;

import com.sohu.auto.sohuauto.base.BaseEntity;

/**
 * A tag of the tag search (one item of the taglist API)
 * Sorted by orderNum ascending; id is used to look up models by tag (modellist_{tagId})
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
