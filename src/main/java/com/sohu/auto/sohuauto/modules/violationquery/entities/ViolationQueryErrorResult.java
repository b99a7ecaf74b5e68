/*
 * Holds one failed violation lookup: a database row id, a city code and the NetworkError that came
 * back. It can be stored by its DAO and passed through an Android Parcel by way of Parceler.
 */
package com.sohu.auto.sohuauto.modules.violationquery.entities;

import com.sohu.auto.sohuauto.entities.BaseEntity;
import com.sohu.auto.sohuauto.entities.NetworkError;

import org.parceler.Parcel;

/**
 * ViolationQueryErrorResult<br/>
 * 违章查询错误数据
 */
@Parcel
public class ViolationQueryErrorResult extends BaseEntity {

	public Long dbID;
	public Integer cityCode;
	public NetworkError networkError;
	
	public ViolationQueryErrorResult(Long dbID, Integer cityCode,
			NetworkError networkError) {
		this.dbID = dbID;
		this.cityCode = cityCode;
		this.networkError = networkError;
	}

	/**
	 * The reader in the Parcel wrapper and callers that fill fields through setters rely on this
	 * no-argument constructor.
	 */
	public ViolationQueryErrorResult() {
	}

	public Long getDbID() {
		return dbID;
	}

	public void setDbID(Long dbID) {
		this.dbID = dbID;
	}
	
	public Integer getCityCode() {
		return cityCode;
	}

	public void setCityCode(Integer cityCode) {
		this.cityCode = cityCode;
	}

	public NetworkError getNetworkError() {
		return networkError;
	}

	public void setNetworkError(NetworkError networkError) {
		this.networkError = networkError;
	}

	/**
	 * Equality compares only cityCode and networkError, with null matching null. dbID is not
	 * checked, so two rows with different ids but the same city and error count as equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)

			return true;
		if (o == null || getClass() != o.getClass())

			return false;
		ViolationQueryErrorResult that = (ViolationQueryErrorResult) o;
		if (cityCode != null ? !cityCode.equals(that.cityCode)
				: that.cityCode != null)

			return false;
		return networkError != null ? networkError.equals(that.networkError)
				: that.networkError == null;
	}
}
