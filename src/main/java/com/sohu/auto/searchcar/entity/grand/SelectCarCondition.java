package com.sohu.auto.searchcar.entity.grand;

import bv.c_2;

import com.sohu.auto.base.entity.BaseEntity;

/**
 * 选车条件Condition
 * 
 */
public class SelectCarCondition extends BaseEntity {

	/**
	 * id is a String here, not a number as in the other models.
	 */
	@c_2(a = "id")
	public String id;
	@c_2(a = "categoryType")
	public String categoryType;
}
