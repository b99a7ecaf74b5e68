/*
 * Holds a dealer's basic details as strings: id, short name, dealerPay, address, phone and type.
 * There are no setters or constructor arguments, so the fields are filled through reflection, such
 * as JSON parsing.
 */
package com.sohu.auto.searchcar.entity;

import com.sohu.auto.base.entity.BaseEntity;

/**
 * Dealer basic info (/api/getDealerInfoById)
 */
public class DealerBaseInfo extends BaseEntity {
    private String dealerId;
    private String shortName;
    private String dealerPay;
    private String address;
    private String phone;
    private String dealerType;

    public String getDealerId() {
        return dealerId;
    }

    public String getShortName() {
        return shortName;
    }

    public String getDealerPay() {
        return dealerPay;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getDealerType() {
        return dealerType;
    }
}
