/*
 * Login details for a query, with owner name, city code, hint, account, password and URL, read
 * from JSON through Gson's snake-case names and parcelable through Parceler.
 */
package com.sohu.auto.sohuauto.modules.violationquery.entities;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.sohuauto.entities.BaseEntity;

import org.parceler.Parcel;

@Parcel
public class LoginInfo extends BaseEntity {

	/**
	 * 车主姓名
	 */
	@SerializedName("owner_name")
	public String ownerName;
	
	/**
	 * 所在城市代码
	 */
	@SerializedName("city_code")
	public Integer cityCode;
	
	/**
	 * 输入提示或注意事项
	 */
	public String hint;
	
	@SerializedName("tmb_password")
	public String tmbPassword;
	
	@SerializedName("tmb_account")
	public String tmbAccount;
	
	public String url;
}
