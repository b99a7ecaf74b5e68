/*
 * Holds totals for a group of trips: distance, oil consumption, fuel bills and running time as
 * doubles, a long time value, and the list of TrackInfor trips. Inherits the reflective toString
 * from BaseEntity, which prints the totals and the list.
 */
package com.auto.sohu.obdlib.entitys;

import com.auto.sohu.obdlib.base.BaseEntity;

import java.util.ArrayList;

public class TrackTotal extends BaseEntity{

    private double totalDistance;
    private double totalOilConsumption;
    private double totalFuelBills;
    private long time;
    private double totalRunningTime;
    /**
     * The totals are stored next to this list, not computed from it here, so setting tripList
     * leaves them unchanged.
     */
    private ArrayList<TrackInfor> tripList;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getTotalRunningTime() {
        return totalRunningTime;
    }

    public void setTotalRunningTime(double totalRunningTime) {
        this.totalRunningTime = totalRunningTime;
    }

    public double getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }

    public double getTotalOilConsumption() {
        return totalOilConsumption;
    }

    public void setTotalOilConsumption(double totalOilConsumption) {
        this.totalOilConsumption = totalOilConsumption;
    }

    public double getTotalFuelBills() {
        return totalFuelBills;
    }

    public void setTotalFuelBills(double totalFuelBills) {
        this.totalFuelBills = totalFuelBills;
    }

    /**
     * Returns the stored list itself, so a caller's changes affect this object; it is null until
     * set.
     */
    public ArrayList<TrackInfor> getTripList()
    {
        return tripList;
    }

    public void setTripList(ArrayList<TrackInfor> tripList) {
        this.tripList = tripList;
    }
}
