package com.sohu.auto.location;

/**
 * Posted through EventBus when LocationClient locates; name is the located province's name, e.g. "北京市".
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
