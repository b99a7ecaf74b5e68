/*
 * Pairs a list of featured posts with their total count, kept as a string.
 */
package com.sohu.auto.sohuauto.modules.saa.entitys;

import java.util.List;

public class ClubFeaturedResponse {

	/**
	 * 精华列表的总条数
	 */
	public String total;
	// 精华贴列表
	public List<ClubFeatured> list;
}
