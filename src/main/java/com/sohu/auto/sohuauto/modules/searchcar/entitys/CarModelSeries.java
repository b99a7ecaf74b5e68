/*
 * Named group of CarModel entries.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entitys;

import java.util.List;

public class CarModelSeries {
    public String name;
    public List<CarModel> cars;

    /**
     * Returns only the name, so anything that prints the object shows the series name.
     */
    @Override
    public String toString() {
        return name;
    }
}
