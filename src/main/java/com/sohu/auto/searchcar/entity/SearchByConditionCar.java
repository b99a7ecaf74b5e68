/*
 * One row of a condition search result, naming a car model and its series with a price range. The
 * @Column names map its fields to stored columns and @Parcel marks it for Parceler. Getters turn
 * null names into empty strings and format the price range for display.
 */
package com.sohu.auto.searchcar.entity;

import com.sohu.auto.base.utils.StringUtils;
import com.sohu.auto.searchcar.db.annotation.Column;

import java.io.Serializable;

import org.parceler.Parcel;

/**
 * 条件搜索车款实体（品牌、车型）
 *
 */
@Parcel
public class SearchByConditionCar implements Serializable {
	/**
	 * 搜车结果中的车型ID
	 */
	@Column("model_id")
	public String modelId;
	/**
	 * 搜车结果中的车系ID
	 */
	@Column("brand_id")
	public String brandId;
	/**
	 * 搜车结果中的品牌名称
	 */
	@Column("brand_name")
	public String brandName;
	/**
	 * 搜车结果中的车型名称
	 */
	@Column("model_name")
	protected String modelName;

	/**
	 * 搜索结果中的车型内页链接
	 */
	@Column("model_url")
	public String modelUrl;
	/**
	 * 最大经销商报价
	 */
	@Column("max_price")
	public String maxPrice;
	/**
	 * 最小经销商报价
	 */
	@Column("min_price")
	public String minPrice;

	@Column("create_time")
	public Long createTime;

	public SearchByConditionCar() {
	}

	/**
	 * A null name becomes "" so callers can join it into text without a null check.
	 */
	public String getBrandName() {
		return brandName == null ? "" : brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getModelName() {
		return modelName == null ? "" : modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	/**
	 * Returns "暂无报价" when either price fails StringUtils.isNull; otherwise it joins them with "~"
	 * and appends "万", e.g. "10.5" and "15.8" give "10.5~15.8万".
	 */
	public String getMinMaxPrice() {
		String mxPrice = "暂无报价";
		if (StringUtils.isNull(minPrice) || StringUtils.isNull(maxPrice)) {
			return mxPrice;
		}
		mxPrice = minPrice + "~" + maxPrice + "万";
		return mxPrice;
	}

}
