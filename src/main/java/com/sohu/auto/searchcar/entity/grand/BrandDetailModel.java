package com.sohu.auto.searchcar.entity.grand;

import bv.c_2;

import com.sohu.auto.base.entity.BaseEntity;

import java.util.List;

/**
 * 品牌详情Model
 * 
 */
public class BrandDetailModel extends BaseEntity {
	@c_2(a = "id")
	public Long id;
	@c_2(a = "name")
	public String name;
	/**
	 * sellingCars holds SellingCarModel with BigDecimal prices. allCars nests CarModelInfo with
	 * double prices.
	 */
	@c_2(a = "sell_well_models")
	public List<SellingCarModel> sellingCars;
	@c_2(a = "all_models")
	public List<AllCarModel> allCars;
}
