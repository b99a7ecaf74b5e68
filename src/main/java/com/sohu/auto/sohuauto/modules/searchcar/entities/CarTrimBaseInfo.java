/*
 * Holds the minimal trim data: a long id, a name, an int status, an int year and a picture URL.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entities;

/**
 * 车型
 */
public class CarTrimBaseInfo {
    public long trimId;

    /**
     * 名称
     */
    public String nameZh;
    public int trimStatus;

    /**
     * 年款
     */
    public int year;

    /**
     * 图片地址
     */
    public String picUrl;

}
