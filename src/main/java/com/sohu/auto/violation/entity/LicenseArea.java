package com.sohu.auto.violation.entity;

import com.sohu.auto.base.entity.BaseEntity;

/**
 * Plate region abbreviation, e.g. "京". The list comes from assets/license_areas.json.
 */
public class LicenseArea extends BaseEntity {

    private String shortName;

    public String getShortName() {
        return shortName;
    }
}
