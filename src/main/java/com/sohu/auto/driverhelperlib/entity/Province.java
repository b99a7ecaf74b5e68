package com.sohu.auto.driverhelperlib.entity;

import org.parceler.Parcel;

import java.util.List;

/**
 * 省份, 含其下城市.
 */
@Parcel(parcelsIndex = false)
public class Province extends BasePlace {
    public List<City> cities;
}
