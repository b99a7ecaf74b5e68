/*
 * Pairs a TrackRequest status with a DrivingTotal body. Trip data is reached through getBody, then
 * getTripSummary, then the month or year lists.
 */
package com.auto.sohu.obdlib.entitys;

public class DrivingLineSummary {

    public TrackRequest getStatus() {
        return status;
    }

    public void setStatus(TrackRequest status) {
        this.status = status;
    }

    public DrivingTotal getBody() {
        return body;
    }

    public void setBody(DrivingTotal body) {
        this.body = body;
    }

    private DrivingTotal body;
    private TrackRequest status;
}
