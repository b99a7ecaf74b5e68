package com.sohu.auto.sohuauto.modules.searchcar.entities;

/**
 * 车型详情
 */
public class CarTrimDetail {
    /**
     * 车型id
     */
    private long id;

    /**
     * 车型名称
     */
    private String nameZh;

}
