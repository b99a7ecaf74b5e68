package com.sohu.auto.violation.entity;

import com.sohu.auto.base.entity.BaseEntity;

/**
 * 省份：code 为行政区划代码，例如 "110000"，name 为省份全称，例如 "北京市"。
 */
public class ProvinceModel extends BaseEntity {
    public String code;
    public String name;
}
