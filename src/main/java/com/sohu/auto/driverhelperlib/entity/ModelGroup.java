/*
 * Groups a list of Model entries under a name and optional id, carried across Parcels through
 * Parceler.
 */
package com.sohu.auto.driverhelperlib.entity;

import java.util.List;

import org.parceler.Parcel;

/**
 * 车型分组
 */
@Parcel(parcelsIndex = false)
public class ModelGroup extends BaseEntity {

    public List<Model> models;

    public String name;

    public Integer id;

}
