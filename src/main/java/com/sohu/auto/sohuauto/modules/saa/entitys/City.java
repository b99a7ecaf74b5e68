package com.sohu.auto.sohuauto.modules.saa.entitys;

/**
 * A province/city in the local car club side panel: first two digits of the administrative code and the name.
 */
public class City {
    public String id;
    public String name;

    public City(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
