/*
 * Pairs a name with a list of CarModel; toString returns that name.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entities;

import java.util.List;

public class CarModelSeries {
    public String name;
    public List<CarModel> cars;

    @Override
    public String toString() {
        return name;
    }
}
