package com.sohu.auto.violation.entity;

import com.sohu.auto.base.entity.BaseEntity;

/**
 * 车牌地域简称，例如 "京"。列表来自 assets/license_areas.json。
 */
public class LicenseArea extends BaseEntity {

    private String shortName;

    public String getShortName() {
        return shortName;
    }
}
