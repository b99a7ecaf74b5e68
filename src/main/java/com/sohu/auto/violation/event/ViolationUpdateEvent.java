package com.sohu.auto.violation.event;

/**
 * Posted when car or violation data change. violationOpType is "add", "update" or "delete";
 * the no-argument constructor is for cases that only ask for a refresh.
 */
public class ViolationUpdateEvent {

    public String violationOpType;
    public Integer carId;

    public ViolationUpdateEvent() {
        this("refresh", null);
    }

    public ViolationUpdateEvent(String violationOpType, Integer carId) {
        this.violationOpType = violationOpType;
        this.carId = carId;
    }
}
