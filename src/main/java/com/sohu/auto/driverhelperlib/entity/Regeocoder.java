/*
 * Plain holder of three public string fields: province, city and address.
 */
package com.sohu.auto.driverhelperlib.entity;

public class Regeocoder {

    public String province;
    public String     city;
    public String  address;

}
