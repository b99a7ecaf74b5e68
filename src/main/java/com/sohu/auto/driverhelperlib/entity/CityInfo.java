package com.sohu.auto.driverhelperlib.entity;

/**
 * A province or city of the area list: its name and its administrative code.
 */
public class CityInfo extends BaseEntity {
    public String name;
    public String code;
}
