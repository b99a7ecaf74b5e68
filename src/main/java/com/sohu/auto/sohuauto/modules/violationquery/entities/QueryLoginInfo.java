/*
 * Uses the same JSON keys as LoginInfo, but owner_name, tmb_password and tmb_account are read here
 * as Boolean values, and the class is parcelable through Parceler.
 */
package com.sohu.auto.sohuauto.modules.violationquery.entities;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.sohuauto.entities.BaseEntity;

import org.parceler.Parcel;

@Parcel
public class QueryLoginInfo extends BaseEntity {

	/**
	 * Boolean, not boolean, so a missing key leaves null, and the parcel wrapper writes that null
	 * as a -1 marker.
	 */
	@SerializedName("owner_name")
	public Boolean ownerName;
	
	@SerializedName("city_code")
	public Integer cityCode;
	
	public String hint;
	
	@SerializedName("tmb_password")
	public Boolean tmbPassword;
	
	@SerializedName("tmb_account")
	public Boolean tmbAccount;
	
	public String url;
}
