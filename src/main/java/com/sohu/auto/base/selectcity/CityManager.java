/*
 * Singleton facade that holds no state and forwards every query to CityHelper's current city.
 */
package com.sohu.auto.base.selectcity;

/**
 * Current city (another form of CityHelper): the located or user-chosen city
 */
public class CityManager {

    private static final CityManager INSTANCE = new CityManager();

    private CityManager() {
    }

    public static CityManager getInstance() {
        return INSTANCE;
    }

    public String getCityCode() {
        return CityHelper.getInstance().getCurrentCityCode();
    }

    /**
     * Returns the city code, the same value as getCityCode; there is no separate id.
     */
    public String getCurrentCityId() {
        return CityHelper.getInstance().getCurrentCityCode();
    }

    public String getCurrentCityName() {
        return CityHelper.getInstance().getCurrentCityName();
    }
}
