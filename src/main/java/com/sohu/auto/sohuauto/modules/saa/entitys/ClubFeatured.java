package com.sohu.auto.sohuauto.modules.saa.entitys;

import com.sohu.auto.sohuauto.base.BaseEntity;

import org.parceler.Parcel;

/**
 * Parceler wraps this class; ClubFeatured$$Parcelable writes and reads its fields in a fixed
 * order.
 */
@Parcel
public class ClubFeatured extends BaseEntity {

	// 图片地址
	public String imgUrl;
	// 精华贴topicId
	public String topicId;
	// 回复数
	public Integer replyCount;
	// 发表用户名
	public String authorName;
	// 描述
	public String description;
	// 论坛名称
	public String barName;
	// 精华贴标题
	public String title;
	// 关联bid
	public String bid;
	// 发帖用户ID
	public Long authorId;
}
