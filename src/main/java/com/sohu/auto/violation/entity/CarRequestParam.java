package com.sohu.auto.violation.entity;

import com.sohu.auto.base.entity.BaseEntity;

/**
 * Parameters submitted when adding or changing a car. modelId null means no model chosen.
 */
public class CarRequestParam extends BaseEntity {

    private String lpn;
    private String esn;
    private String vin;
    private String modelId;

    public CarRequestParam(String lpn, String esn, String vin, String modelId) {
        this.lpn = lpn;
        this.esn = esn;
        this.vin = vin;
        this.modelId = modelId;
    }

    public String getLpn() {
        return lpn;
    }
}
