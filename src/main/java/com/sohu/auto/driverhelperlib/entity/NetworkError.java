/*
 * Holds an error reply decoded by Gson, with error_code and error_msg mapped to camelCase fields;
 * @Parcel lets NetworkError$$Parcelable wrap it.
 */
package com.sohu.auto.driverhelperlib.entity;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel(parcelsIndex = false)
public class NetworkError extends BaseEntity {
    public String detail;

    @SerializedName("error_code")
    public String errorCode;

    @SerializedName("error_msg")
    public String errorMsg;

    public String msg;

    public Integer status;
}
