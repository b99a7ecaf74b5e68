/*
 * Groups a list of featured posts under one category, given by a numeric type and a display name.
 */
package com.sohu.auto.sohuauto.modules.saa.entitys;

import com.sohu.auto.sohuauto.base.BaseEntity;

import java.util.List;

public class EliteResult extends BaseEntity {

	/**
	 * 类型
	 */
	public Integer type;
	/**
	 * 类型名称
	 */
	public String cnName;

	public List<ClubFeatured> list;
}
