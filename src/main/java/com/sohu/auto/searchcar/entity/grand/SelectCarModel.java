/*
 * A named filter group whose conditionValues list holds SelectCarCondition entries;
 * SearchCarMultiModel carries a list of these groups.
 */
package com.sohu.auto.searchcar.entity.grand;

import com.google.gson.annotations.SerializedName;

import com.sohu.auto.base.entity.BaseEntity;

import java.util.List;

/**
 * 选车条件
 */
public class SelectCarModel extends BaseEntity {

	@SerializedName("name")
	public String name;
	@SerializedName("conditionValues")
	public List<SelectCarCondition> conditionValues;

}
