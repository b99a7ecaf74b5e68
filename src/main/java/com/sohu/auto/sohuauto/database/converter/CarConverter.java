/*
 * Stores a Car in one greenDAO string column: reading parses JSON with Gson, and writing stores
 * toString, which must be JSON Gson can parse.
 */
package com.sohu.auto.sohuauto.database.converter;

import com.google.gson.Gson;
import com.sohu.auto.sohuauto.entities.Car;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 车辆转换器
 * <p>
 */

public class CarConverter implements PropertyConverter<Car, String> {
    @Override
    public Car convertToEntityProperty(String databaseValue) {
        Gson gson = new Gson();
        return gson.fromJson(databaseValue, Car.class);
    }

    @Override
    public String convertToDatabaseValue(Car entityProperty) {
        // A null entityProperty throws NullPointerException here.
        return entityProperty.toString();
    }
}
