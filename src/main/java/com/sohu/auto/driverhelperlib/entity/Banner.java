/*
 * Banner record with a link and a picture, sent through parcels by Banner$$Parcelable.
 */
package com.sohu.auto.driverhelperlib.entity;

import org.parceler.Parcel;

@Parcel(parcelsIndex = false)
public class Banner extends BaseEntity{
	public String link;
	public String pic;
}
