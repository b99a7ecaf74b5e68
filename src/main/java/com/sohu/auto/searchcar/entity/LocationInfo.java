/*
 * Holds one located city as a code and a name, both public strings.
 */
package com.sohu.auto.searchcar.entity;

/**
 * 自动定位的城市信息
 *
 */
public class LocationInfo {

	public String	cityCode;
	public String	cityName;
}
