/*
 * Brand detail response: the brand's id and name, its best-selling models as SellingCarModel, and
 * all of its models grouped by category as AllCarModel.
 */
package com.sohu.auto.searchcar.entity.grand;

import com.google.gson.annotations.SerializedName;

import com.sohu.auto.base.entity.BaseEntity;

import java.util.List;

/**
 * 品牌详情Model
 * 
 */
public class BrandDetailModel extends BaseEntity {
	@SerializedName("id")
	public Long id;
	@SerializedName("name")
	public String name;
	@SerializedName("sell_well_models")
	public List<SellingCarModel> sellingCars;
	@SerializedName("all_models")
	public List<AllCarModel> allCars;
}
