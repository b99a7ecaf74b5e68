package com.sohu.auto.location;

/**
 * LocationClient 定位成功时经 EventBus 发出，name 是定位到的省份名，例如 "北京市"。
 */
public class LocateEvent {

    private final String name;

    public LocateEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
