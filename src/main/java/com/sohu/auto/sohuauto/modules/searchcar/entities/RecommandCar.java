/*
 * Plain holder for a car's name, price, picture URL and an isAsked flag, all filled in by the
 * constructor.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entities;

public class RecommandCar {

	public RecommandCar(String name, String price, String picUrl, boolean isAsked) {
		this.name = name;
		this.price = price;
		this.picUrl = picUrl;
		this.isAsked = isAsked;
	}

	public String name;
	public String price;
	public String picUrl;
	public boolean isAsked;
}
