/*
 * Maps string keys to lists of brand-forum groups, returned as one result object.
 */
package com.sohu.auto.sohuauto.modules.saa.entitys;

import com.sohu.auto.sohuauto.base.BaseEntity;

import java.util.List;
import java.util.Map;

public class BrandClubResult extends BaseEntity {

	public Map<String, List<BrandClub>> map;
}
