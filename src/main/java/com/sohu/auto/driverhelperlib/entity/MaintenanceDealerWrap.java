/*
 * Holds a step number and a list of maintenance dealers, carried across Parcels through Parceler.
 */
package com.sohu.auto.driverhelperlib.entity;

import java.util.List;

import org.parceler.Parcel;

@Parcel(parcelsIndex = false)
public class MaintenanceDealerWrap extends BaseEntity {
    public Integer step;
    public List<MaintenanceDealer> result;
}
