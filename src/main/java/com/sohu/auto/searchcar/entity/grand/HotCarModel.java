/*
 * One popular car model: Long id, name, and a logo URL read from the logoUrl key into url.
 */
package com.sohu.auto.searchcar.entity.grand;

import com.google.gson.annotations.SerializedName;

import com.sohu.auto.base.entity.BaseEntity;

/**
 * 热门车型Model
 * 
 */
public class HotCarModel extends BaseEntity {
	@SerializedName("id")
	public Long id;
	@SerializedName("name")
	public String name;
	@SerializedName("logoUrl")
	public String url;
}
