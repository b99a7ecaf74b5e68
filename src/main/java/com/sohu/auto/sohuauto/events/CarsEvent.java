/*
 * Carries a list of Car objects in a public field set at construction.
 */
package com.sohu.auto.sohuauto.events;

import com.sohu.auto.sohuauto.entities.Car;

import java.util.List;

public class CarsEvent {
    public List<Car> cars;

    public CarsEvent(List<Car> cars) {
        this.cars = cars;
    }
}
