/*
 * Summary of one trim in a list, with its name, picture, transmission and drive type, several
 * price values as floats, its year and an int status code.
 */
package com.sohu.auto.sohuauto.modules.cardetail.entitys;

public class CarSummaryTrimItem
{
    public String nameZh;
    public String picUrl;
    public String transType;
    public String drvType;
    public float min2scPrice;
    public float max2scPrice;
    public float minDprice;
    public float maxDprice;
    public float priceGuide;
    public String trimTypeName;
    public long trimId;
    public int year;
    public int trimStatus;
}
