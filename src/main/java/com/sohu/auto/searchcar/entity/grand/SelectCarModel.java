package com.sohu.auto.searchcar.entity.grand;

import bv.c_2;

import com.sohu.auto.base.entity.BaseEntity;

import java.util.List;

/**
 * 选车条件
 */
public class SelectCarModel extends BaseEntity {

	/**
	 * This is one named group of condition values, each a SelectCarCondition.
	 */
	@c_2(a = "name")
	public String name;
	@c_2(a = "conditionValues")
	public List<SelectCarCondition> conditionValues;

}
