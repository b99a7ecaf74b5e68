package com.sohu.auto.violation.entity;

import com.sohu.auto.base.entity.BaseEntity;

/**
 * 用户的车辆。lpn 是带地域简称的完整车牌号，例如 "京A12345"。
 */
public class Car extends BaseEntity {

    private Integer id;

    /**
     * 车牌号
     */
    private String lpn;

    /**
     * 发动机号
     */
    private String esn;

    /**
     * 车架号
     */
    private String vin;

    /**
     * 车型，未选择车型时为 null
     */
    public Model model;

    public Integer getId() {
        return id;
    }

    public String getLpn() {
        return lpn;
    }

    public void setLpn(String lpn) {
        this.lpn = lpn;
    }

    public String getEsn() {
        return esn;
    }

    public String getVin() {
        return vin;
    }

    public Model getModel() {
        return model;
    }
}
