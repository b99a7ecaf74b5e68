package com.sohu.auto.sohuauto.entities;

import java.util.List;
import org.parceler.Parcel;

/**
 * 省份, 含其下城市.
 */
@Parcel
public class Province extends BasePlace {

    public List<City> cities;

    public Province() {
    }

    public List<City> getCities() {
        return cities;
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
    }


}
