/*
 * Holds a day's weather: temperature strings, day and night descriptions, a symbol, a PM2.5 value
 * and a car-washing flag.
 */
package com.sohu.auto.driverhelperlib.entity;

import org.parceler.Parcel;

@Parcel(parcelsIndex = false)
public class Weather extends BaseEntity {
    public String tempHigh;
    public String tempLow;
    public String dayWeather;
    public String nightWeather;
    public String symbol;
    public int pm25Value;
    public boolean suitForWashingCar;
}
