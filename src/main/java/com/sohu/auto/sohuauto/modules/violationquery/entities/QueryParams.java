/*
 * Data holder whose fields Gson fills from JSON and which QueryParams$$Parcelable carries through
 * Android Parcels.
 */
package com.sohu.auto.sohuauto.modules.violationquery.entities;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.sohuauto.entities.BaseEntity;

import java.util.List;

import org.parceler.Parcel;

/**
 * Entity class for query params.
 */
@Parcel
public class QueryParams extends BaseEntity {
    public Integer esn;
    public List<String> prefix;
    /**
     * Maps the JSON key login_info; vehicle_type and initials_supported below are mapped the same
     * way.
     */
    @SerializedName("login_info")
    public QueryLoginInfo loginInfo;
    public List<QueryExtraParams> extra;
    public Integer vin;
    @SerializedName(value = "vehicle_type")
    public List<Integer> vehicleType;
    @SerializedName("initials_supported")
    public List<String> initialsSupported;
}
