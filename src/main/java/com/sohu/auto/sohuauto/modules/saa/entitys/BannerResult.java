/*
 * Wraps a list of carousel entries together with a Long modification value, modifyTIme.
 */
package com.sohu.auto.sohuauto.modules.saa.entitys;

import com.sohu.auto.sohuauto.base.BaseEntity;

import java.util.List;

public class BannerResult extends BaseEntity {
	//广告列表
	public List<Banner> bannerList;
	public Long modifyTIme;
}
