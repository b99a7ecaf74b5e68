/*
 * Display record holding a name, price text, picture URL and an isAsked flag, all assigned in the
 * constructor and publicly mutable.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entitys;

public class RecommandCar {
    public String name;
    public String price;
    public String picUrl;
    public boolean isAsked;


    public RecommandCar(String name, String price, String picUrl, boolean isAsked) {
        this.name = name;
        this.price = price;
        this.picUrl = picUrl;
        this.isAsked = isAsked;
    }
}
