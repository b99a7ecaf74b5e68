/*
 * Holds one trim's summary: its names, picture URL, year and status, plus float prices, including
 * min and max pairs for Dprice and 2scPrice.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entities;

public class CarSummaryTrimItem {

    public String drvType;
    public float maxDprice;
    public float minDprice;
    public String nameZh;
    public String picUrl;
    public float priceGuide;
    public String transType;
    public long trimId;
    public String trimTypeName;
    public int year;
    public int trimStatus;
    public float max2scPrice;
    public float min2scPrice;
}
