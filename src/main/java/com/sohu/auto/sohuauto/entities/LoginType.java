package com.sohu.auto.sohuauto.entities;

import com.google.gson.annotations.SerializedName;

/**
 * Purpose of sending an SMS code, sent as the request parameter "type".
 */
public enum LoginType {
    @SerializedName("register")
    REGISTER,
    @SerializedName("reset_password")
    RESET_PASSWORD,
    @SerializedName("bind_mobile")
    BIND_MOBILE,
    @SerializedName("change_mobile")
    CHANGE_MOBILE
}
