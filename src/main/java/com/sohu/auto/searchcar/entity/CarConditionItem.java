/*
 * Serializable filter condition made of a value, a display name, a resource id and a category
 * type, with public fields settable directly or through the four-argument constructor. Equality is
 * by content: all four fields must match, strings compared null-safely, and the two objects must
 * share the exact runtime class.
 */
package com.sohu.auto.searchcar.entity;

import java.io.Serializable;

public class CarConditionItem implements Serializable {
    public CarConditionItem(String value, String name, int resId, String categoryType) {
        this.value = value;
        this.name = name;
        this.resId = resId;
        this.categoryType = categoryType;
    }

    /**
     * Leaves every string null and resId at 0 until the fields are assigned.
     */
    public CarConditionItem() {

    }

    public String value;
    public String name;
    public int resId;
    public String categoryType;

    /**
     * A subclass instance never equals a base instance because getClass must match exactly; e.g.
     * two items with null names, equal value and categoryType, and resId 3 are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        if (o instanceof CarConditionItem) {
            CarConditionItem item = (CarConditionItem) o;
            if (same(value, item.value) && same(name, item.name)
                    && same(categoryType, item.categoryType) && resId == item.resId) {
                return true;
            } else {
                return false;
            }
        }
        return super.equals(o);
    }

    /**
     * Null-safe match: two nulls are equal, while a null and a non-null string are not.
     */
    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
