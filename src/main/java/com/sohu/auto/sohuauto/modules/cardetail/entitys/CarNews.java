/*
 * One news article entry for a car: link, picture, comment count, area, title, date and media
 * source.
 */
package com.sohu.auto.sohuauto.modules.cardetail.entitys;

public class CarNews
{
    public String url;
    public String picUrl;
    public int comments;
    public String area;
    public String title;
    public String date;
    public String media;
}
