package com.sohu.auto.location;

/**
 * LocationClient 定位失败时经 EventBus 发出，error 是定位源报告的原因。
 */
public class LocateErrorEvent {

    public final LocateError error;

    public LocateErrorEvent(LocateError error) {
        this.error = error;
    }
}
