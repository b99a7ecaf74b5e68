/*
 * Holds a city's code and its name as two strings.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entities;

public class LocationInfo {
    public String cityCode;
    public String cityName;
}
