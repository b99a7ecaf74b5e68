package com.sohu.auto.searchcar.entity.grand;

import bv.c_2;

import com.sohu.auto.base.entity.BaseEntity;

public class CarColorModel extends BaseEntity {

    @c_2(a = "flagType")
    public Integer type;
    @c_2(a = "flagTypeName")
    public String typeName;
    @c_2(a = "colorId")
    public Integer colorId;
    @c_2(a = "colorName")
    public String colorName;
    /**
     * colorValue is an array, so one color can carry several values.
     */
    @c_2(a = "colorValue")
    public String[] colorValue;

    /**
     * isSelected and isAvailable are not annotated. They default to false and true.
     */
    public boolean isSelected = false;

    public boolean isAvailable = true;
}
