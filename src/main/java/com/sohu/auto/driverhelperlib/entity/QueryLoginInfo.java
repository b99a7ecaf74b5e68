/*
 * Data holder filled from JSON by Gson through the snake_case keys in SerializedName, and parceled
 * by QueryLoginInfo$$Parcelable.
 */
package com.sohu.auto.driverhelperlib.entity;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel(parcelsIndex = false)
public class QueryLoginInfo extends BaseEntity {

    // 是否需要输入车主名
    @SerializedName("owner_name")
    public Boolean ownerName;
    // 城市 code
    @SerializedName("city_code")
    public Integer cityCode;
    // 提示信息
    public String hint;

    // 登录是否需要密码
    @SerializedName("tmb_password")
    public Boolean tmbPassword;
    // 登录是否需要账号
    @SerializedName("tmb_account")
    public Boolean tmbAccount;
    // 登录页面
    public String url;
}
