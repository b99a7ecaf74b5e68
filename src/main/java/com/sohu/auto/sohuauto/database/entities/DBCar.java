/*
 * Holds one locally saved user car, read and written by DBCarDao. The id is the table's primary
 * key, carId and carLpn become integer and text columns, and car is stored as JSON text.
 */
package com.sohu.auto.sohuauto.database.entities;

import com.sohu.auto.sohuauto.entities.Car;

/**
 * A user car saved locally.
 */
public class DBCar {

    /**
     * Null until the row is inserted; DBCarDao then writes the row id here, and hasKey treats null
     * as not stored.
     */
    Long id;
    Integer carId;
    String carLpn;
    Car car;

    public DBCar() {
    }

    public DBCar(Long id, Integer carId, String carLpn, Car car) {
        this.id = id;
        this.carId = carId;
        this.carLpn = carLpn;
        this.car = car;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getCarId() {
        return carId;
    }

    public void setCarId(Integer carId) {
        this.carId = carId;
    }

    public String getCarLpn() {
        return carLpn;
    }

    public void setCarLpn(String carLpn) {
        this.carLpn = carLpn;
    }

    public Car getCar() {
        return car;
    }

    public void setCar(Car car) {
        this.car = car;
    }


}
