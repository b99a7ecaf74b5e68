/*
 * Gives each subclass a toString that lists its fields by reflection on the runtime class.
 */
package com.sohu.auto.driverhelperlib.entity;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

public class BaseEntity {

	@Override
	public String toString() {
		return ReflectionToStringBuilder.toString(this);
	}
}
