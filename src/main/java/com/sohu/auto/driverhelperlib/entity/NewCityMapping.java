/*
 * Pairs a city code with arrays of parameter ids and passport strings.
 */
package com.sohu.auto.driverhelperlib.entity;

public class NewCityMapping {
    /* 城市编码*/
    public String cityeCode;
    /* 参数id组*/
    public String[] paramIds;
    public String[] passport;
}
