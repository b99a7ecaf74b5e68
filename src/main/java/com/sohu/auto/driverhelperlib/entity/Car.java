package com.sohu.auto.driverhelperlib.entity;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.driverhelperlib.annotation.Column;

import org.parceler.Parcel;

import java.util.List;
import java.util.Map;

/**
 * 用户的车: 车牌, 发动机号, 车架号, 车型, 查询城市与年检提醒. The @Column names are the columns of the
 * local carInfo table (CarInfoDB); Gson maps the server's snake_case keys.
 */
@Parcel(parcelsIndex = false)
public class Car extends BaseEntity {

    @Column("id")
    public Integer id;

    /** 车牌号, the key of the local table */
    @Column("lpn")
    public String lpn;

    /** 发动机号 */
    @Column("esn")
    public String esn;

    /** 车架号 */
    @Column("vin")
    public String vin;

    /** 1 大型车, 2 小型车, 7 其他 */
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

    /** 是否提醒年检 */
    @SerializedName("inspection_reminder")
    @Column("inspectionReminder")
    public Boolean inspectionReminder;

    /** 年检车型: true 营运车, false 非营运车 */
    @SerializedName("inspection_vehicle_type")
    @Column("inspectionVehicleType")
    public Boolean inspectionVehicleType;

    /** 注册日期 (毫秒) */
    @SerializedName("register_date")
    @Column("registerDate")
    public Long registerDate;
}
