package com.sohu.auto.searchcar.entity;

/**
 * Common tool cell of the car search page: id decides where a click goes, name is the text, imgResId the icon
 */
public class CommonGridInfo {
    public int id;
    public String name;
    public int imgResId;

    public CommonGridInfo(int id, String name, int imgResId) {
        this.id = id;
        this.name = name;
        this.imgResId = imgResId;
    }
}
