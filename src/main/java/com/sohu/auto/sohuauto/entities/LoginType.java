package com.sohu.auto.sohuauto.entities;

import com.google.gson.annotations.SerializedName;

/**
 * 发送短信验证码的用途, 作为请求参数 "type" 发出.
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
