/*
 * Province place data with its list of cities, passed between screens as JSON by
 * Province$$Parcelable.
 */
package com.sohu.auto.sohuauto.entities;

import java.util.List;
import org.parceler.Parcel;

/**
 * Province, with its cities.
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
