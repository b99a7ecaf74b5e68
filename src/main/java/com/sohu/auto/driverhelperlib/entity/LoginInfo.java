/*
 * Carries a login's owner name, city code, hint, account, password and url. Each field is mapped
 * to a column through Column, and renamed fields also map to snake_case JSON keys.
 */
package com.sohu.auto.driverhelperlib.entity;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.driverhelperlib.annotation.Column;

import org.parceler.Parcel;

@Parcel(parcelsIndex = false)
public class LoginInfo extends BaseEntity {

    @SerializedName("owner_name")
    @Column("ownerName")
    public String ownerName;

    @SerializedName("city_code")
    @Column("cityCode")
    public Integer cityCode;

    @Column("hint")
    public String hint;

    @SerializedName("tmb_password")
    @Column("tmbPassword")
    public String tmbPassword;

    @SerializedName("tmb_account")
    @Column("tmbAccount")
    public String tmbAccount;

    @Column("url")
    public String url;
}
