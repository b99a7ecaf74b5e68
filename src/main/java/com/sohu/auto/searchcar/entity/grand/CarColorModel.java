/*
 * One color option for a car, with its picture category, color id, name and color values.
 */
package com.sohu.auto.searchcar.entity.grand;

import com.google.gson.annotations.SerializedName;

import com.sohu.auto.base.entity.BaseEntity;

public class CarColorModel extends BaseEntity {

    @SerializedName("flagType")
    public Integer type;
    @SerializedName("flagTypeName")
    public String typeName;
    @SerializedName("colorId")
    public Integer colorId;
    @SerializedName("colorName")
    public String colorName;
    @SerializedName("colorValue")
    public String[] colorValue;

    /**
     * These two UI state flags have no SerializedName; a color starts unselected and available.
     */
    public boolean isSelected = false;

    public boolean isAvailable = true;
}
