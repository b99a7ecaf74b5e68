/*
 * Group of brands under one first letter, sent through parcels by BrandGroup$$Parcelable.
 */
package com.sohu.auto.driverhelperlib.entity;

import java.util.List;

import org.parceler.Parcel;

@Parcel(parcelsIndex = false)
public class BrandGroup extends BaseEntity {

	public List<Brand> brands;
	public String firstLetter;

}
