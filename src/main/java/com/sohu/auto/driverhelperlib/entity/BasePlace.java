/*
 * Place record with a name, a numeric code, query params and a supported flag; the boxed fields
 * may be null.
 */
package com.sohu.auto.driverhelperlib.entity;

public class BasePlace extends BaseEntity{
	public String name;
	public Integer code;
	public QueryParams params;
	public Boolean supported;
}
