/*
 * Carries one carousel entry: its image, title, type, linked page address and related topic.
 */
package com.sohu.auto.sohuauto.modules.saa.entitys;

import com.sohu.auto.sohuauto.base.BaseEntity;

public class Banner extends BaseEntity {

	public Topic topic;
	// 轮播图片URL
	public String imgUrl;
	public Integer type; // banner类型
	/* 轮播图标题 */
	public String title;
	public String htmlUrl;
}
