package com.sohu.auto.searchcar.entity.grand;

import bv.c_2;

import com.sohu.auto.base.entity.BaseEntity;

/**
 * 热门车型Model
 * 
 */
public class HotCarModel extends BaseEntity {
	/**
	 * id is a Long here but an Integer in HotBrandModel.
	 */
	@c_2(a = "id")
	public Long id;
	@c_2(a = "name")
	public String name;
	@c_2(a = "logoUrl")
	public String url;
}
