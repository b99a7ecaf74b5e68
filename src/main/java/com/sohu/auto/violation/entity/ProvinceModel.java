package com.sohu.auto.violation.entity;

import com.sohu.auto.base.entity.BaseEntity;

/**
 * Province: code is the administrative division code, e.g. "110000", name the province's full name, e.g. "北京市".
 */
public class ProvinceModel extends BaseEntity {
    public String code;
    public String name;
}
