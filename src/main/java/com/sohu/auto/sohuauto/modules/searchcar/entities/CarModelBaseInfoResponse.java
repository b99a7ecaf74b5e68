/*
 * Base information for one car model: brand, name, price ranges, picture count, score, off-sale
 * years and engine sizes. Numbers are held as strings, so any arithmetic needs parsing first.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entities;

import java.util.List;

public class CarModelBaseInfoResponse {

    public String rootBrandId;
    public String rootBrandNameZh;
    public String nameZh;
    public String min;
    public String max;
    public String type1;
    public String countPics;
    public String avgScore;
    public String minDprice;
    public String maxDprice;
    public List<String> offSaleYearList;
    public String picFocus;
    public List<String> engineSize;
}
