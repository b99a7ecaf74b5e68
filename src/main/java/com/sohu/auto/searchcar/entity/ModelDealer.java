/*
 * Holds one dealer listed for a model: id, name, address and phone, all as strings. They are read
 * through getters only and filled without setters, such as by JSON parsing.
 */
package com.sohu.auto.searchcar.entity;

import com.sohu.auto.base.entity.BaseEntity;

/**
 * Dealers of a model (car/model_dealers)
 */
public class ModelDealer extends BaseEntity {
    private String dealerId;
    private String name;
    private String address;
    private String phone;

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
}
