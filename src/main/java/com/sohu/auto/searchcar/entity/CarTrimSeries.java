/*
 * Named group of CarTrimBaseInfo entries, both given to the constructor.
 */
package com.sohu.auto.searchcar.entity;

import java.util.List;

public class CarTrimSeries {
    public String name;
    public List<CarTrimBaseInfo> trims;

    public CarTrimSeries(String name, List<CarTrimBaseInfo> trims) {
        this.name = name;
        this.trims = trims;
    }
}
