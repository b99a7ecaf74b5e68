/*
 * Holds a weather summary, and toString prints every field.
 */
package com.sohu.auto.sohuauto.entities;

public class Weather
{
    public String dayWeather;
    public String nightWeather;
    public int pm25Value;
    public boolean suitForWashingCar;
    public String symbol;
    public String tempHigh;
    public String tempLow;

    /**
     * Strings appear in single quotes and pm25Value and suitForWashingCar appear bare, so a null
     * dayWeather prints as dayWeather='null'.
     */
    @Override
    public String toString()
    {
        return "Weather{" +
                "dayWeather='" + dayWeather + '\'' +
                ", nightWeather='" + nightWeather + '\'' +
                ", pm25Value=" + pm25Value +
                ", suitForWashingCar=" + suitForWashingCar +
                ", symbol='" + symbol + '\'' +
                ", tempHigh='" + tempHigh + '\'' +
                ", tempLow='" + tempLow + '\'' +
                '}';
    }
}
