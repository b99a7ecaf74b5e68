package com.sohu.auto.searchcar.entity;

import com.sohu.auto.base.entity.BaseEntity;

/**
 * 车款经销商 (car/trim_dealers), 带报价和促销
 */
public class TrimDealer extends BaseEntity {
    private String dealerId;
    private String name;
    private String address;
    private String phone;
    // 经销商报价, 单位万元
    private String price;
    // 促销名称
    private String cuxiaoName;

    public String getDealerId() {
        return dealerId;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getPrice() {
        return price;
    }

    public String getCuxiaoName() {
        return cuxiaoName;
    }
}
