/*
 * Holds an auth and refresh token pair read from snake_case JSON keys, and it can be wrapped for
 * Parcel transport.
 */
package com.sohu.auto.driverhelperlib.entity;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel(parcelsIndex = false)
public class HelperToken extends BaseEntity {

    @SerializedName("auth_token")
    public String authToken;

    @SerializedName("refresh_token")
    public String refreshToken;
}
