/*
 * Base information about a car model as it is received. Every value, including prices, counts and
 * scores, is kept as a String or a list of Strings, so any arithmetic needs a parse first.
 */
package com.sohu.auto.sohuauto.modules.cardetail.entitys;

import java.util.List;

public class CarModelBaseInfoResponse {
    public String type1;
    public String min;
    public String max;
    public String picFocus;
    public String rootBrandNameZh;
    public String rootBrandId;
    public String nameZh;
    public List<String> engineSize;
    public List<String> offSaleYearList;
    public String countPics;
    public String avgScore;
    public String maxDprice;
    public String minDprice;
}
