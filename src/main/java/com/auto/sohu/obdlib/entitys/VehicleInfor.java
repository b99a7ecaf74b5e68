/*
 * Wraps one CarInfor under the field vehicle, with a getter and setter.
 */
package com.auto.sohu.obdlib.entitys;

public class VehicleInfor {

    public CarInfor getVehicle() {
        return vehicle;
    }

    public void setVehicle(CarInfor vehicle) {
        this.vehicle = vehicle;
    }

    private CarInfor vehicle;
}
