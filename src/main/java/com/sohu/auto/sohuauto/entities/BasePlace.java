/*
 * Data holder for the fields a province or city shares: a name, a numeric code, the violation
 * query parameters for that place and whether queries are supported there; Province extends it and
 * adds its cities.
 */
package com.sohu.auto.sohuauto.entities;

import com.sohu.auto.sohuauto.modules.violationquery.entities.QueryParams;

/**
 * Fields common to provinces/cities: name, code, violation query parameters, whether queries are supported.
 */
public class BasePlace extends BaseEntity {

    public String name;
    public Integer code;
    public QueryParams params;
    /**
     * A Boolean, so null (unknown) stays distinct from false.
     */
    public Boolean supported;

    public BasePlace() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public QueryParams getParams() {
        return params;
    }

    public void setParams(QueryParams params) {
        this.params = params;
    }

    public Boolean getSupported() {
        return supported;
    }

    public void setSupported(Boolean supported) {
        this.supported = supported;
    }


}
