/*
 * One filter value with a string id and a category type, listed inside a SelectCarModel group.
 */
package com.sohu.auto.searchcar.entity.grand;

import com.google.gson.annotations.SerializedName;

import com.sohu.auto.base.entity.BaseEntity;

/**
 * 选车条件Condition
 * 
 */
public class SelectCarCondition extends BaseEntity {

	@SerializedName("id")
	public String id;
	@SerializedName("categoryType")
	public String categoryType;
}
