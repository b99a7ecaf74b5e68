package com.sohu.auto.searchcar.entity;

/**
 * 搜车页常用工具格子: id 决定点击去处, name 为文字, imgResId 为图标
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
