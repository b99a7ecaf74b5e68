/*
 * Event that carries an integer type code; the only code defined here means the violations info
 * should update.
 */
package com.sohu.auto.driverhelperlib.event;

public class UpdateHeaderViewEvent {
    public static final int EVENT_TYPE_UPDATE_VIOLATIONS_INFO = 20150320;

    public int eventType;

    public UpdateHeaderViewEvent(int eventType) {
        this.eventType = eventType;
    }
}
