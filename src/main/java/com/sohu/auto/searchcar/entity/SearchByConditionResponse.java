package com.sohu.auto.searchcar.entity;

import java.util.List;

/**
 * 条件搜索分页结果
 *
 */
public class SearchByConditionResponse {
	/**
	 * 页数
	 */
	public String pageCount;
	/**
	 * 一页记录数
	 */
	public String pageSize;
	/**
	 * 当前页
	 */
	public String pageIndex;

	/**
	 * 条目
	 */
	public List<SearchByConditionCar> items;

	/**
	 * 总条数
	 */
	public String itemCount;
}
