/*
 * Holds one news entry: text fields, two URLs and an int comments count.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entities;

public class CarNews {

    public String date;
    public String title;
    public String media;
    public String area;
    public int comments;
    public String url;
    public String picUrl;
}
