package com.sohu.auto.searchcar.entity;

import com.sohu.auto.base.entity.BaseEntity;

/**
 * Dealers of a trim (car/trim_dealers), with quotes and promotions
 */
public class TrimDealer extends BaseEntity {
    private String dealerId;
    private String name;
    private String address;
    private String phone;
    // Dealer quote, in 10,000 yuan
    private String price;
    // Promotion name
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
