/*
 * Describes one forum: its id, name and logo, with member count, thread count and creation time
 * all kept as strings.
 */
package com.sohu.auto.sohuauto.modules.saa.entitys;

import com.sohu.auto.sohuauto.base.BaseEntity;

public class Club extends BaseEntity {

	/**
	 * 下属论坛barID
	 */
	public String barId;

	/**
	 * 论坛名称
	 */
	public String barName;

	/**
	 * 论坛LOGO
	 */
	public String logoUrl;

	/**
	 * 成员数
	 */
	public String memberCount;

	/**
	 * 帖子数
	 */
	public String threadCount;

	/**
	 * 论坛创建时间
	 */
	public String createTime;

	/**
	 * The only constructor sets just the name, so every other field stays null until assigned
	 * directly.
	 */
	public Club(String barName) {
		this.barName = barName;
	}
}
