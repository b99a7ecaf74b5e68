/*
 * Holds auth, refresh and switch token strings; Gson maps auth_token and refresh_token by
 * annotation and switchToken under its own name, and all three travel through
 * HelperToken$$Parcelable.
 */
package com.sohu.auto.sohuauto.entities;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class HelperToken extends BaseEntity {

	@SerializedName("auth_token")
	public String authToken;

	@SerializedName("refresh_token")
	public String refreshToken;

	public String switchToken;

	public String getRefreshToken() {
		return refreshToken;
	}

	public String getAuthToken() {
		return authToken;
	}

	/**
	 * Replaces authToken in place; refreshToken and switchToken keep their values.
	 */
	public void updateAccessToken(String newToken) {
		authToken = newToken;
	}

	public String getSwitchToken() {
		return switchToken;
	}

	public void setSwitchToken(String switchToken) {
		this.switchToken = switchToken;
	}

}
