package com.sohu.auto.searchcar.entity;

import com.sohu.auto.base.entity.BaseEntity;

/**
 * 图片搜车，车款实体
 *
 */
public class ImageCarTrim extends BaseEntity {
	/**
	 * id is reachable only through getId and setId, while the other fields are public.
	 */
	private long id;
	public long imageCount;
	public String trimYearName;
	// UI state of the color/trim picker: whether it has pictures to pick, whether selected, model year (for sorting)
	public transient boolean isAvailable;
	public transient boolean isSelected;
	public transient int year;

	public ImageCarTrim(long id, long imageCount, String trimYearName) {
		this.id = id;
		this.imageCount = imageCount;
		this.trimYearName = trimYearName;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

}
