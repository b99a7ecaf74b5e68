/*
 * Named group of CarTrimBaseInfo entries; the constructor stores the given list reference itself,
 * so later changes to that list show through here.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entitys;

import com.sohu.auto.sohuauto.modules.searchcar.entities.CarTrimBaseInfo;

import java.util.List;

public class CarTrimSeries {
    public String name;
    public List<CarTrimBaseInfo> trims;

    public CarTrimSeries(String name, List<CarTrimBaseInfo> trims) {
        this.name = name;
        this.trims = trims;
    }
}
