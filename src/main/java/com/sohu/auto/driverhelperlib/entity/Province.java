/*
 * A BasePlace province that also carries its cities as City objects.
 */
package com.sohu.auto.driverhelperlib.entity;

import org.parceler.Parcel;

import java.util.List;

/**
 * Province, with its cities.
 */
@Parcel(parcelsIndex = false)
public class Province extends BasePlace {
    public List<City> cities;
}
