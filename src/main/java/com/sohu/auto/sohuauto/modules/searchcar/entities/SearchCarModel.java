/*
 * Holds a model's id, its name and its root brand name, all as strings.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entities;

import com.sohu.auto.sohuauto.entities.BaseEntity;

public class SearchCarModel extends BaseEntity {

	public String modelId;

	public String modelName;

	public String rootBrandName;

}
