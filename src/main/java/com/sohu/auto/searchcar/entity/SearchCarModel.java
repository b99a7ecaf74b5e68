/*
 * Search result for a car model whose equality and hash depend on modelId and modelName only;
 * rootBrandName is ignored.
 */
package com.sohu.auto.searchcar.entity;

import com.sohu.auto.base.entity.BaseEntity;

/**
 * 搜索车款实体
 *
 */
public class SearchCarModel extends BaseEntity {

	public String modelId;
	
	public String modelName;
	
	public String rootBrandName;
	
	private volatile int hashCode = 0;

	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if (o instanceof SearchCarModel) {
			SearchCarModel model = (SearchCarModel) o;
			if (model.modelId.equals(this.modelId) && model.modelName.equals(this.modelName)) {
				result = true;
			}
		}
		return result;
	}

	@Override
	public int hashCode() {
		// The hash is cached in a volatile field where 0 means not yet computed, so a pair that
		// hashes to 0 is recomputed on every call. Both names must be non-null here.
		int code = hashCode;
		if (code == 0) {
			code = 31 * code + modelId.hashCode();
			code = 31 * code + modelName.hashCode();
			hashCode = code;
		}
		return hashCode;
	}
}
