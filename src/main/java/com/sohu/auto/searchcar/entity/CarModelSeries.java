/*
 * Named group of CarModel entries; toString returns just the name, which may be null.
 */
package com.sohu.auto.searchcar.entity;

import java.util.List;

public class CarModelSeries {
    public String name;
    public List<CarModel> cars;

    @Override
    public String toString() {
        return name;
    }
}
