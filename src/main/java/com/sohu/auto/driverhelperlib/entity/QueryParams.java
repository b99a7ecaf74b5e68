/*
 * Holder filled by Gson, with several JSON keys renamed through SerializedName, and parceled by
 * QueryParams$$Parcelable.
 */
package com.sohu.auto.driverhelperlib.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel(parcelsIndex = false)
public class QueryParams extends BaseEntity {

    // 前缀提示
    public List<String> prefix;
    // 车架号位数
    public Integer vin;
    public Integer esn;
    @SerializedName("initials_support")
    public List<String> initialsSupported;
    // 车型编号
    @SerializedName("vehicle_type")
    public List<Integer> vehicleType;
    @SerializedName("login_info")
    public QueryLoginInfo loginInfo;
    /**
     * Each entry is parceled as name, title and placeHolder strings.
     */
    public List<QueryExtraParams> extra;


}
