/*
 * Holds private vehicle fields, mostly strings plus a boolean status, with no accessors in this
 * class.
 */
package com.auto.sohu.obdlib.entitys;

public class CarInfor {
    private String zjBrandName;
    private String mobile;
    private String zjSeriesName;
    private boolean status;
    private String license;
    private String zjVersionName;
    private String color;
    private String activeTime;
    private String id;
}
