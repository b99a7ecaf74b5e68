/*
 * Pairs a name with a CarTrimBaseInfo list. The constructor stores the caller's list itself, not a
 * copy.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entities;

import java.util.List;

/**
 * 车型车系
 */
public class CarTrimSeries {
    public String name;

    public List<CarTrimBaseInfo> trims;

    public CarTrimSeries(String name, List<CarTrimBaseInfo> trims) {
        super();
        this.name = name;
        this.trims = trims;
    }

}
