/*
 * Row entity of the VIOLATION_VIEW_DATA table, holding one car's cached violation query result:
 * plate, car, violation list, per-city error list and update time. ViolationViewDataDao writes the
 * car and both lists as JSON text and the other fields as plain columns.
 */
package com.sohu.auto.sohuauto.database.entities;

import com.sohu.auto.sohuauto.entities.Car;
import com.sohu.auto.sohuauto.modules.violationquery.entities.Violation;
import com.sohu.auto.sohuauto.modules.violationquery.entities.ViolationQueryErrorResult;
import java.util.List;

/**
 * Cached violation query result of one car: the violation list, each city's query error and update time.
 */
public class ViolationViewData {

    /**
     * Database key; null until ViolationViewDataDao inserts the row and sets it from the new row
     * id.
     */
    Long id;
    public String lpn;
    public Car car;
    /**
     * Null and empty differ on disk: null leaves the column NULL, while an empty list is stored as
     * "[]".
     */
    public List<Violation> violations;
    public List<ViolationQueryErrorResult> networkErrors;
    public Long updateTime;

    public ViolationViewData() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLpn() {
        return lpn;
    }

    public void setLpn(String lpn) {
        this.lpn = lpn;
    }

    public Car getCar() {
        return car;
    }

    public void setCar(Car car) {
        this.car = car;
    }

    public List<Violation> getViolations() {
        return violations;
    }

    public void setViolations(List<Violation> violations) {
        this.violations = violations;
    }

    public List<ViolationQueryErrorResult> getNetworkErrors() {
        return networkErrors;
    }

    public void setNetworkErrors(List<ViolationQueryErrorResult> networkErrors) {
        this.networkErrors = networkErrors;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }


}
