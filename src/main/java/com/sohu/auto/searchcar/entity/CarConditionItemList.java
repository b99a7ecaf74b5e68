/*
 * Serializable pairing of a category type with its list of condition items.
 */
package com.sohu.auto.searchcar.entity;

import java.io.Serializable;
import java.util.List;

public class CarConditionItemList implements Serializable {
    public String categoryType;
    public List<CarConditionItem> itemList;
}
