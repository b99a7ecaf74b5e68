package com.sohu.auto.violation.entity;

import json.JsonField;

import com.sohu.auto.base.entity.BaseEntity;

/**
 * Info : 油价
 */
public class OilPriceModel extends BaseEntity {
    @JsonField(value = "code")
    public Integer cityCode;

    @JsonField(value = "name")
    public String cityName;

    /**
     * Prices stay strings as received. OilPriceActivity lists them as 92, 95, 98, then diesel.
     */
    @JsonField(value = "oilPrice0")
    public String diesel0;

    @JsonField(value = "oilPrice92")
    public String oil92;

    @JsonField(value = "oilPrice95")
    public String oil95;

    @JsonField(value = "oilPrice98")
    public String oil98;

    @JsonField(value = "updateTime")
    public Long updateTime;
}
