/*
 * A used-car listing: mostly String fields for display, including price and mileage, plus several
 * int fields such as checkCar and flag1, flag2, flag3 and flag6 that mark services or conditions.
 */
package com.sohu.auto.sohuauto.modules.cardetail.entitys;

import com.sohu.auto.sohuauto.base.BaseEntity;

public class SecondhandCar extends BaseEntity {

    public String model;
    public String title;
    public String carLink;
    //  标题
    public String adTitle;
    //  年式
    public String dateYear;
    //  里程（公里）
    public String mileage;
    //  价格（万元）
    public String price;
    //  指导价（万元）
    public String guidePrice;
    //  车图片
    public String picUrl;
    public String YearModel;

    // 是否带有质检报告
    public int checkCar;
    // 检测是否可以过户(需电话咨询)
    public int flag6;
    // 是否可以分期(需电话咨询)
    public int flag3;
    // 首付是否可以接受
    public int flag1;
    // 仅限本市转入 异地车牌需电话咨询
    public int flag2;

    public String carid;
    public String brand;//大写
    public String createDate;
    public int car_type;

    public String first_license_date;
    public int carSource;
}
