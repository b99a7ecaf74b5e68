/*
 * One color of a car model, keyed by id and modelId, with its name and value.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entities;

import com.sohu.auto.sohuauto.entities.BaseEntity;

public class CarColor extends BaseEntity {
	public long id;
	public String colorName;
	public String colorValue1;
	public long modelId;

}
