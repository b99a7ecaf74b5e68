/*
 * Car brand record with a name and a boxed id that may be null, sent through parcels by
 * Brand$$Parcelable.
 */
package com.sohu.auto.driverhelperlib.entity;

import org.parceler.Parcel;

@Parcel(parcelsIndex = false)
public class Brand extends BaseEntity{
	public String name;
	public Integer id;

}
