/*
 * Pairs a TrackRequest status with a TrackByDate body. Trips are reached through getBody, then
 * getTrip, then getTripList. Inherits the reflective toString from BaseEntity.
 */
package com.auto.sohu.obdlib.entitys;

import com.auto.sohu.obdlib.base.BaseEntity;

public class TrackSummary extends BaseEntity
{

    public TrackRequest getStatus() {
        return status;
    }

    public void setStatus(TrackRequest status) {
        this.status = status;
    }

    public TrackByDate getBody() {
        return body;
    }

    public void setBody(TrackByDate body) {
        this.body = body;
    }

    private TrackRequest status;
    private TrackByDate body;
}
