/*
 * Plain holder for one set of totals: a long time value, device and record ids, float totals for
 * distance, running time, oil consumption and fuel bills, and an int count of violent behaviour.
 * TripSummary keeps lists of these objects for its month and year data.
 */
package com.auto.sohu.obdlib.entitys;

public class Data
{
    private long time;
    private String deviceId;
    private String id;
    /**
     * These totals are floats, while TrackTotal keeps its similarly named totals as doubles, so
     * copying between the two needs a cast or widening.
     */
    private float totalDistance;
    private float totalRunningTime;
    private float totalOilConsumption;
    private float totalFuelBills;
    /**
     * The only integer count here; every other measure in this class is a float.
     */
    private int violentBehaviorNum;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public float getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(float totalDistance) {
        this.totalDistance = totalDistance;
    }

    public float getTotalRunningTime() {
        return totalRunningTime;
    }

    public void setTotalRunningTime(float totalRunningTime) {
        this.totalRunningTime = totalRunningTime;
    }

    public float getTotalOilConsumption() {
        return totalOilConsumption;
    }

    public void setTotalOilConsumption(float totalOilConsumption) {
        this.totalOilConsumption = totalOilConsumption;
    }

    public float getTotalFuelBills() {
        return totalFuelBills;
    }

    public void setTotalFuelBills(float totalFuelBills) {
        this.totalFuelBills = totalFuelBills;
    }

    public int getViolentBehaviorNum() {
        return violentBehaviorNum;
    }

    public void setViolentBehaviorNum(int violentBehaviorNum) {
        this.violentBehaviorNum = violentBehaviorNum;
    }
}
