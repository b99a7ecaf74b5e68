/*
 * Holds a yearMonth string, a boxed month and the CarInfo entries listed under it.
 */
package com.sohu.auto.searchcar.entity;

import com.sohu.auto.base.entity.BaseEntity;

import java.util.List;

/**
 * 新车发布
 */
public class CarPublish extends BaseEntity {
    public String yearMonth;
    public Integer month;
    public List<CarInfo> newCars;
}
