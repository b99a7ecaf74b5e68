package com.sohu.auto.base.selectcity;

/**
 * 当前城市 (CityHelper 的另一种写法): 定位或用户选择的城市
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

    public String getCurrentCityId() {
        return CityHelper.getInstance().getCurrentCityCode();
    }

    public String getCurrentCityName() {
        return CityHelper.getInstance().getCurrentCityName();
    }
}
