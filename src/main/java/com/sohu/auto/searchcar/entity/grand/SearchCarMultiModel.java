/*
 * Bundles three lists from one response: hot brands, hot car models, and filter groups as
 * SelectCarModel entries.
 */
package com.sohu.auto.searchcar.entity.grand;

import com.google.gson.annotations.SerializedName;

import com.sohu.auto.base.entity.BaseEntity;

import java.util.List;

/**
 * 请求条件model
 */
public class SearchCarMultiModel extends BaseEntity {
	@SerializedName("hotBrandList")
	public List<HotBrandModel> hotBrands;
	@SerializedName("hotModelList")
	public List<HotCarModel> hotCars;
	@SerializedName("selectCarList")
	public List<SelectCarModel> selectCars;
}
