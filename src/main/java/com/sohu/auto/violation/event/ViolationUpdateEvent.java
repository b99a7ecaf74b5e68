package com.sohu.auto.violation.event;

/**
 * 车辆或违章数据有变化时发出。violationOpType 为 "add"、"update" 或 "delete"，
 * 无参构造用于只要求刷新的场合。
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
