/*
 * A service dealer record that serves three mappings at once. Gson reads the JSON key given in
 * @SerializedName, or the field's own name where none is given. @Column gives each field a column
 * name. @Parcel lets it be passed through MaintenanceDealer$$Parcelable. Fields use boxed types so
 * that absent values stay null.
 */
package com.sohu.auto.driverhelperlib.entity;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.driverhelperlib.annotation.Column;

import java.util.List;

import org.parceler.Parcel;

@Parcel(parcelsIndex = false)
public class MaintenanceDealer extends BaseEntity {

    @Column(value = "marsLat")
    @SerializedName(value = "mars_lat")
    public Double marsLat;

    @Column(value = "address")
    public String address;

    /**
     * Three different names apply to this field: the JSON key is distance_in_km, the column is
     * distanceInKm, and the Java field is distance.
     */
    @Column(value = "distanceInKm")
    @SerializedName(value = "distance_in_km")
    public Double distance;

    @Column(value = "servicePhone")
    @SerializedName(value = "service_phone")
    public String servicePhone;

    @Column(value = "subBrandsDesc")
    @SerializedName(value = "subbrands_desc")
    public String subBrandsDesc;

    @Column(value = "descType")
    @SerializedName(value = "desc_type")
    public String descType;

    @Column(value = "marsLong")
    @SerializedName(value = "mars_long")
    public Double marsLong;

    @Column(value = "maintenanceDealerType")
    public MaintenanceDealerType type;

    @Column(value = "maintenances")
    public List<Maintenance> maintenances;

    @Column(value = "subBrands")
    @SerializedName(value = "subbrands")
    public List<Brand> subBrands;

    @Column(value = "focusPic")
    @SerializedName(value = "focus_pic")
    public String focusPic;

    @Column(value = "distanceDesc")
    @SerializedName(value = "distance_desc")
    public String distanceDesc;

    @Column(value = "name")
    public String name;

    @Column(value = "id")
    public Integer  id;
}
