/*
 * Groups Specs entries under one year; the list starts empty instead of null.
 */
package com.sohu.auto.driverhelperlib.entity;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel(parcelsIndex = false)
public class YearGroup extends BaseEntity {
    public Integer year;
    public List<Specs> specses = new ArrayList<>();
}
