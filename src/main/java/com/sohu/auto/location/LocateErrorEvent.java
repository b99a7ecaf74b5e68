package com.sohu.auto.location;

/**
 * Posted through EventBus when LocationClient fails to locate; error is the reason the location source reported.
 */
public class LocateErrorEvent {

    public final LocateError error;

    public LocateErrorEvent(LocateError error) {
        this.error = error;
    }
}
