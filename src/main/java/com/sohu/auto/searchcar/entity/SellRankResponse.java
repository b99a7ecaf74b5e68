/*
 * Response whose result is the list of CarInfo entries for the new-car sales ranking.
 */
package com.sohu.auto.searchcar.entity;

import java.util.List;

/**
 * 新车销量排行榜实体
 *
 */
public class SellRankResponse extends BaseResponse {
	public List<CarInfo> result;
}
