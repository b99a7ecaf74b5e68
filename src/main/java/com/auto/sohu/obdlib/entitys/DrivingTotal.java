/*
 * Wraps one TripSummary, which carries the month and year lists of Data, with a getter and setter.
 */
package com.auto.sohu.obdlib.entitys;

public class DrivingTotal
{

    public TripSummary getTripSummary() {
        return tripSummary;
    }

    public void setTripSummary(TripSummary tripSummary) {
        this.tripSummary = tripSummary;
    }

    private TripSummary tripSummary;
}
