package com.sohu.auto.driverhelperlib.entity;

import org.parceler.Parcel;

/**
 * City: name, code, violation query parameters and whether queries are supported (all from BasePlace).
 */
@Parcel(parcelsIndex = false)
public class City extends BasePlace {
}
