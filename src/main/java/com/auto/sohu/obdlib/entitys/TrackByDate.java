/*
 * Wraps one TrackTotal under the field trip and inherits the reflective toString from BaseEntity.
 */
package com.auto.sohu.obdlib.entitys;

import com.auto.sohu.obdlib.base.BaseEntity;

public class TrackByDate extends BaseEntity
{

    public TrackTotal getTrip() {
        return trip;
    }

    public void setTrip(TrackTotal trip) {
        this.trip = trip;
    }

    private TrackTotal trip;
}
