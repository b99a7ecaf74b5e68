/*
 * Pairs a TrackRequest status with a VehicleInfor body, whose vehicle field in turn holds a
 * CarInfor.
 */
package com.auto.sohu.obdlib.entitys;

public class CarboxBind {

    public TrackRequest getStatus() {
        return status;
    }

    public void setStatus(TrackRequest status) {
        this.status = status;
    }

    public VehicleInfor getBody() {
        return body;
    }

    public void setBody(VehicleInfor body) {
        this.body = body;
    }

    private TrackRequest status;
    private VehicleInfor body;
}
