/*
 * Flat holder for one second-hand car entry. Price, mileage and dates are kept as strings, while
 * carSource, car_type, checkCar and the numbered flags are ints.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entities;

import com.sohu.auto.sohuauto.entities.BaseEntity;

public class SecondhandCar extends BaseEntity {
	public String carid;
	public int carSource;
	public int car_type;
	public String price;
	public String mileage;
	public String first_license_date;
	public String dateYear;
	public String title;
	public String adTitle;
	public String brand;
	public String model;
	public String picUrl;
	public String createDate;
	public int flag1;
	public int flag2;
	public int flag3;
	public String carLink;
	public int flag6;
	public int checkCar;
	public String YearModel;
	public String guidePrice;
}
