/*
 * Pairs a TrackRequest status with a CarCheck body; the check result is reached through getBody
 * and then getCheck.
 */
package com.auto.sohu.obdlib.entitys;

public class CarExamSummary {

    public TrackRequest getStatus() {
        return status;
    }

    public void setStatus(TrackRequest status) {
        this.status = status;
    }

    public CarCheck getBody() {
        return body;
    }

    public void setBody(CarCheck body) {
        this.body = body;
    }

    private CarCheck body;
    private TrackRequest status;
}
