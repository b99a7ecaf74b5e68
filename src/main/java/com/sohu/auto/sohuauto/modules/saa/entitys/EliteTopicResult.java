/*
 * Holds the total count of featured posts and the list of them, and is marked for Parceler
 * wrapping.
 */
package com.sohu.auto.sohuauto.modules.saa.entitys;

import com.sohu.auto.sohuauto.base.BaseEntity;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class EliteTopicResult extends BaseEntity {

	/**
	 * 精华贴总数
	 */
	public Integer total; 
	/**
	 * 精华贴列表
	 */
	public List<ClubFeatured> list; 
}
