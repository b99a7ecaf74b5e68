package com.sohu.auto.driverhelperlib.entity;

import org.parceler.Parcel;

/**
 * 城市: name, code, 违章查询参数 and whether queries are supported (all from BasePlace).
 */
@Parcel(parcelsIndex = false)
public class City extends BasePlace {
}
