/*
 * Groups a brand's identifier and name with the forums under it; the forum list starts as an empty
 * ArrayList, not null, so items can be added straight away.
 */
package com.sohu.auto.sohuauto.modules.saa.entitys;

import com.sohu.auto.sohuauto.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class BrandClub extends BaseEntity {

	/** 品牌BID */
	public String brandId;
	/** 品牌名称 */
	public String brandName;
	/** 品牌下属论坛列表 */
	public List<Club> clubList = new ArrayList<Club>();
}
