package com.sohu.auto.driverhelperlib.entity;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.driverhelperlib.annotation.Column;

import org.parceler.Parcel;

import java.util.List;
import java.util.Map;

/**
 * The user's car: plate, engine number, frame number, car type, query cities and annual inspection reminder. The @Column names are the columns of the
 * local carInfo table (CarInfoDB); Gson maps the server's snake_case keys.
 */
@Parcel(parcelsIndex = false)
public class Car extends BaseEntity {

    @Column("id")
    public Integer id;

    /** Plate number, the key of the local table */
    @Column("lpn")
    public String lpn;

    /** Engine number */
    @Column("esn")
    public String esn;

    /** Frame number */
    @Column("vin")
    public String vin;

    /** 1 large vehicle, 2 small vehicle, 7 other */
    @SerializedName("vehicle_type")
    @Column("vehicleType")
    public Integer vehicleType;

    @SerializedName("query_cities")
    @Column("queryCities")
    public List<Integer> queryCities;

    @SerializedName("root_brand_id")
    @Column("rootBrandId")
    public Integer rootBrandId;

    @SerializedName("root_brand_name")
    @Column("rootBrandName")
    public String rootBrandName;

    @SerializedName("sub_brand_id")
    @Column("subBrandId")
    public Integer subBrandId;

    @SerializedName("sub_brand_name")
    @Column("subBrandName")
    public String subBrandName;

    @SerializedName("model_id")
    @Column("modelId")
    public Integer modelId;

    @SerializedName("model_name")
    @Column("modelName")
    public String modelName;

    @SerializedName("login_infos")
    @Column("loginInfos")
    public List<LoginInfo> loginInfos;

    @SerializedName("extra_info")
    @Column("extraInfo")
    public Map<String, String> extraInfo;

    /** Whether to remind of the annual inspection */
    @SerializedName("inspection_reminder")
    @Column("inspectionReminder")
    public Boolean inspectionReminder;

    /** Inspection vehicle type: true commercial, false non-commercial */
    @SerializedName("inspection_vehicle_type")
    @Column("inspectionVehicleType")
    public Boolean inspectionVehicleType;

    /** Registration date (ms) */
    @SerializedName("register_date")
    @Column("registerDate")
    public Long registerDate;
}
