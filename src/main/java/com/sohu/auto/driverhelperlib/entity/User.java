/*
 * Holds a user's profile: names, mobile, gender and its description, birthday, driving licence,
 * figure URL, location, gold counts, a receive-gold flag and an apply date. Gson maps snake_case
 * keys through @SerializedName, and @Parcel lets User$$Parcelable carry it.
 */
package com.sohu.auto.driverhelperlib.entity;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * 用户实体类
 */
@Parcel(parcelsIndex = false)
public class User extends BaseEntity{

    public String birthday;
    public Integer gender;
    //昵称
    @SerializedName("nickname")
    public String nickName;
    public String mobile;
    @SerializedName("realname")
    public String realName;
    @SerializedName("figure_url")
    public String figureUrl;
    @SerializedName("driving_license")
    public String drivingLicense;
    @SerializedName("gender_desc")
    public String genderDesc;
    /**
     * Being primitive, it defaults to false and is parceled without a null marker.
     */
    public boolean isReceiveGold;
    // 当前金币
    public Integer gold;
    // 成长金币
    public Integer growGold;

    public String location; //住址
    @SerializedName("apply_date")
    public String applyDate; // 申请时间
}
