/*
 * Pairs a chosen province with a chosen city in one object; CityFragment posts it on the default
 * EventBus once a supported city is tapped.
 */
package com.sohu.auto.driverhelperlib.event;

import com.sohu.auto.driverhelperlib.entity.City;
import com.sohu.auto.driverhelperlib.entity.Province;

public class CitySelectResultEvent {

	public City city;
	public Province province;

	public CitySelectResultEvent(Province province, City city) {
		this.city = city;
		this.province = province;
	}
}
