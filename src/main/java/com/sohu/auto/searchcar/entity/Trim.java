/*
 * Holds one trim: id, names, guide and lowest price, gear count, transmission and drive type,
 * sales weight and on-sale flag. Each value sits in a private boxed or string field behind a
 * getter/setter pair that passes it through unchanged, so any field can be null until it is set.
 */
package com.sohu.auto.searchcar.entity;

import com.sohu.auto.base.entity.BaseEntity;

/**
 * Class for Trim
 *
 */
public class Trim extends BaseEntity {

	/**
	 * 车款id
	 */
	private Integer id;
	/**
	 * 车款类型名称，例如2.2L 手动到底 二驱舒适版
	 */
	private String trimYearName;
	/**
	 * 款车型名称，例如 2.2L 手动到底 二驱舒适版
	 */
	private String trimType;
	/**
	 * 指导价
	 */
	private Float guidePrice;
	/**
	 * 款型最低价
	 */
	private Float minPrice;
	/**
	 * 变速器档位数
	 */
	private Integer tranSpd;
	/**
	 * 变速箱类型： 手动、自动、序列、手自一体、双离合
	 */
	private String transType;
	/**
	 * 驱动方式：前驱、后驱、四驱
	 */
	private String driveType;
	/**
	 * 网络销量权重
	 */
	private Integer pvPercentage;
	/**
	 * 是否在产在销。在产在销：true， 停产/未售：false
	 */
	private Boolean onSale;

	/**
	 * Returns null until set, and unboxing to int in that state throws NullPointerException.
	 */
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getTrimType() {
		return trimType;
	}

	public void setTrimType(String trimType) {
		this.trimType = trimType;
	}

	public String getTrimYearName() {
		return trimYearName;
	}

	public void setTrimYearName(String trimYearName) {
		this.trimYearName = trimYearName;
	}

	/**
	 * Guide price and minimum price are separate Float fields that are set independently, with no
	 * check between them.
	 */
	public Float getGuidePrice() {
		return guidePrice;
	}

	public void setGuidePrice(Float guidePrice) {
		this.guidePrice = guidePrice;
	}

	public Float getMinPrice() {
		return minPrice;
	}

	public void setMinPrice(Float minPrice) {
		this.minPrice = minPrice;
	}

	/**
	 * Gear count as a boxed Integer, null when unset.
	 */
	public Integer getTranSpd() {
		return tranSpd;
	}

	public void setTranSpd(Integer tranSpd) {
		this.tranSpd = tranSpd;
	}

	public String getTransType() {
		return transType;
	}

	public void setTransType(String transType) {
		this.transType = transType;
	}

	public String getDriveType() {
		return driveType;
	}

	public void setDriveType(String driveType) {
		this.driveType = driveType;
	}

	/**
	 * Sales weight as a boxed Integer, null when unset.
	 */
	public Integer getPvPercentage() {
		return pvPercentage;
	}

	public void setPvPercentage(Integer pvPercentage) {
		this.pvPercentage = pvPercentage;
	}

	/**
	 * Returns a boxed Boolean that is null until set, so using it directly in an if condition
	 * throws NullPointerException in that case.
	 */
	public Boolean isOnSale() {
		return onSale;
	}

	public void setOnSale(Boolean onSale) {
		this.onSale = onSale;
	}

}
