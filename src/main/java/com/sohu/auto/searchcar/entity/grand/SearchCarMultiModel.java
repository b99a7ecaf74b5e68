package com.sohu.auto.searchcar.entity.grand;

import bv.c_2;

import com.sohu.auto.base.entity.BaseEntity;

import java.util.List;

/**
 * 请求条件model
 */
public class SearchCarMultiModel extends BaseEntity {
	/**
	 * Field names drop the List suffix of their annotated names, for example hotBrandList becomes
	 * hotBrands.
	 */
	@c_2(a = "hotBrandList")
	public List<HotBrandModel> hotBrands;
	@c_2(a = "hotModelList")
	public List<HotCarModel> hotCars;
	@c_2(a = "selectCarList")
	public List<SelectCarModel> selectCars;
}
