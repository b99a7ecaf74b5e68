/*
 * Holds one auth token, filled by Gson from auth_token and parcelled by MineToken$$Parcelable.
 */
package com.sohu.auto.sohuauto.entities;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class MineToken extends BaseEntity {
	@SerializedName("auth_token")
	public String authToken;

}
