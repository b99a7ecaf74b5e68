/*
 * One category's condition items, together with its title and type strings.
 */
package com.sohu.auto.searchcar.entity;

import com.sohu.auto.base.entity.BaseEntity;

import java.util.List;

public class CarConditionBean extends BaseEntity {
    public List<CarConditionItem> list;
    public String categoryTitle;
    public String categoryType;
}
