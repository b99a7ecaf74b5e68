package com.sohu.auto.violation.entity;

import com.sohu.auto.base.entity.BaseEntity;

/**
 * 添加或修改车辆时提交的参数。modelId 为 null 时表示未选择车型。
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
