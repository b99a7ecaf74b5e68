/*
 * Holds one car model's summary: ids and names at model, series and brand level, a main picture,
 * guide and dealer price ranges, a score with its rank, sales figures, class, body form and size.
 * Every field is private and reached through a getter/setter pair that stores or returns the value
 * unchanged. Numeric fields are boxed Integer or Float, so they stay null until set, while the
 * ranks and the sales count are kept as strings.
 */
package com.sohu.auto.searchcar.entity;

import com.sohu.auto.base.entity.BaseEntity;

/**
 * Class for ModelSummary
 *
 */
public class ModelSummary extends BaseEntity {

	/**
	 * 车型id
	 */
	private Integer id;
	/**
	 * 车系id
	 */
	private Integer brandId;
	/**
	 * 车系名称
	 */
	private String brandNameZh;
	/**
	 * 车品牌id
	 */
	private Integer rootBrandId;
	/**
	 * 车品牌名称
	 */
	private String rootBrandNameZh;
	/**
	 * 车型名称
	 */
	private String nameZh;
	/**
	 * 车型主图
	 */
	private String picFocus;
	/**
	 * 最低指导价
	 */
	private Float minPriceGuide;
	/**
	 * 最高指导价
	 */
	private Float maxPriceGuide;
	/**
	 * 图库图片数
	 */
	private Integer countPics;
	/**
	 * 口碑评分
	 */
	private Float avgScore;
	/**
	 * 口碑评分排名
	 */
	private String scoreRank;
	/**
	 * 口碑评分排名总数
	 */
	private String rankCount;
	/**
	 * 销量排名
	 */
	private String salesRank;
	/**
	 * 销量
	 */
	private String salesCount;
	/**
	 * 级别
	 */
	private String level;
	/**
	 * 经销商报价最低价
	 */
	private Float minDprice;
	/**
	 * 经销商报价最高价
	 */
	private Float maxDprice;
	/**
	 * 车身形式参数:1两厢;2三厢;3SUV;4硬顶跑车;5敞篷跑车;6MPV;7皮卡;8面包车
	 */
	private Integer bodyMode;
	/**
	 * 车身形式名称
	 */
	private String bodyModeName;
	/**
	 * 车辆尺寸：0极小型车，1微型车，2小型车，3紧凑型车，4中型车，5中大型车，6大型车
	 */
	private Integer carSize;
	/**
	 * 车辆尺寸名称
	 */
	private String carSizeName;

	/**
	 * Returns null until setId is called, and unboxing it to int in that state throws
	 * NullPointerException.
	 */
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getBrandId() {
		return brandId;
	}

	public void setBrandId(Integer brandId) {
		this.brandId = brandId;
	}

	public String getBrandNameZh() {
		return brandNameZh;
	}

	public void setBrandNameZh(String brandNameZh) {
		this.brandNameZh = brandNameZh;
	}

	public Integer getRootBrandId() {
		return rootBrandId;
	}

	public void setRootBrandId(Integer rootBrandId) {
		this.rootBrandId = rootBrandId;
	}

	public String getRootBrandNameZh() {
		return rootBrandNameZh;
	}

	public void setRootBrandNameZh(String rootBrandNameZh) {
		this.rootBrandNameZh = rootBrandNameZh;
	}

	public String getNameZh() {
		return nameZh;
	}

	public void setNameZh(String nameZh) {
		this.nameZh = nameZh;
	}

	public String getPicFocus() {
		return picFocus;
	}

	public void setPicFocus(String picFocus) {
		this.picFocus = picFocus;
	}

	/**
	 * Minimum and maximum guide prices are separate fields, and nothing here checks that the
	 * minimum is not above the maximum.
	 */
	public Float getMinPriceGuide() {
		return minPriceGuide;
	}

	public void setMinPriceGuide(Float minPriceGuide) {
		this.minPriceGuide = minPriceGuide;
	}

	public Float getMaxPriceGuide() {
		return maxPriceGuide;
	}

	public void setMaxPriceGuide(Float maxPriceGuide) {
		this.maxPriceGuide = maxPriceGuide;
	}

	public Integer getCountPics() {
		return countPics;
	}

	public void setCountPics(Integer countPics) {
		this.countPics = countPics;
	}

	public Float getAvgScore() {
		return avgScore;
	}

	public void setAvgScore(Float avgScore) {
		this.avgScore = avgScore;
	}

	/**
	 * Rank values are strings, so comparing or sorting them numerically needs parsing by the
	 * caller.
	 */
	public String getScoreRank() {
		return scoreRank;
	}

	public void setScoreRank(String scoreRank) {
		this.scoreRank = scoreRank;
	}

	public String getRankCount() {
		return rankCount;
	}

	public void setRankCount(String rankCount) {
		this.rankCount = rankCount;
	}

	public String getSalesRank() {
		return salesRank;
	}

	public void setSalesRank(String salesRank) {
		this.salesRank = salesRank;
	}

	/**
	 * The sales count is a string as well, so arithmetic on it also needs parsing first.
	 */
	public String getSalesCount() {
		return salesCount;
	}

	public void setSalesCount(String salesCount) {
		this.salesCount = salesCount;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	/**
	 * Dealer prices are kept apart from guide prices, and any of the four may be null on its own.
	 */
	public Float getMinDprice() {
		return minDprice;
	}

	public void setMinDprice(Float minDprice) {
		this.minDprice = minDprice;
	}

	public Float getMaxDprice() {
		return maxDprice;
	}

	public void setMaxDprice(Float maxDprice) {
		this.maxDprice = maxDprice;
	}

	/**
	 * Accepts any Integer, including values outside the codes listed on the field, and does not
	 * update bodyModeName.
	 */
	public Integer getBodyMode() {
		return bodyMode;
	}

	public void setBodyMode(Integer bodyMode) {
		this.bodyMode = bodyMode;
	}

	public String getBodyModeName() {
		return bodyModeName;
	}

	public void setBodyModeName(String bodyModeName) {
		this.bodyModeName = bodyModeName;
	}

	/**
	 * Accepts any Integer, including values outside the listed size codes, and does not update
	 * carSizeName.
	 */
	public Integer getCarSize() {
		return carSize;
	}

	public void setCarSize(Integer carSize) {
		this.carSize = carSize;
	}

	public String getCarSizeName() {
		return carSizeName;
	}

	public void setCarSizeName(String carSizeName) {
		this.carSizeName = carSizeName;
	}

}
