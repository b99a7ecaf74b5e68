/*
 * Keeps CarColor entries in two separate lists, colorInside and colorOutside.
 */
package com.sohu.auto.searchcar.entity;

import com.sohu.auto.base.entity.BaseEntity;

import java.util.List;

public class CarColorListResponse extends BaseEntity{
    public List<CarColor> colorInside;
    public List<CarColor> colorOutside;
}
