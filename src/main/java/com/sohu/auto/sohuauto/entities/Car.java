/*
 * Data holder for one car used by the violation query: plate, engine and frame numbers, vehicle
 * type, query city codes, brand and model, login details and free-form extra values. It is a
 * @Parcel class passed between screens by Car$$Parcelable as JSON, and ViolationViewDataDao stores
 * it as JSON text in the CAR column, so every field here passes through Gson on both paths.
 */
package com.sohu.auto.sohuauto.entities;

import com.sohu.auto.sohuauto.modules.violationquery.entities.LoginInfo;
import java.util.List;
import java.util.Map;
import org.parceler.Parcel;

/**
 * The user's car: plate, engine number, frame number, model and query cities.
 */
@Parcel
public class Car extends BaseEntity {

    /**
     * Boxed types let each field stay null when unset, and Gson leaves null fields out of the JSON
     * it writes.
     */
    public Integer id;
    public String lpn;
    public String esn;
    public String vin;
    public Integer vehicleType;
    /**
     * Gson rebuilds these lists and the map below from JSON using their declared element types, so
     * changing a type changes what stored or parcelled data parses into.
     */
    public List<Integer> queryCities;
    public Integer rootBrandId;
    public String rootBrandName;
    public Integer subBrandId;
    public String subBrandName;
    public Integer modelId;
    public String modelName;
    public List<LoginInfo> loginInfos;
    public Map<String, String> extraInfo;
    /**
     * A Boolean, so JSON without this key reads back as null rather than false.
     */
    public Boolean inspectionReminder;

    public Car() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getLpn() {
        return lpn;
    }

    public void setLpn(String lpn) {
        this.lpn = lpn;
    }

    public String getEsn() {
        return esn;
    }

    public void setEsn(String esn) {
        this.esn = esn;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public Integer getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(Integer vehicleType) {
        this.vehicleType = vehicleType;
    }

    public List<Integer> getQueryCities() {
        return queryCities;
    }

    public void setQueryCities(List<Integer> queryCities) {
        this.queryCities = queryCities;
    }

    public Integer getRootBrandId() {
        return rootBrandId;
    }

    public void setRootBrandId(Integer rootBrandId) {
        this.rootBrandId = rootBrandId;
    }

    public String getRootBrandName() {
        return rootBrandName;
    }

    public void setRootBrandName(String rootBrandName) {
        this.rootBrandName = rootBrandName;
    }

    public Integer getSubBrandId() {
        return subBrandId;
    }

    public void setSubBrandId(Integer subBrandId) {
        this.subBrandId = subBrandId;
    }

    public String getSubBrandName() {
        return subBrandName;
    }

    public void setSubBrandName(String subBrandName) {
        this.subBrandName = subBrandName;
    }

    public Integer getModelId() {
        return modelId;
    }

    public void setModelId(Integer modelId) {
        this.modelId = modelId;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public List<LoginInfo> getLoginInfos() {
        return loginInfos;
    }

    public void setLoginInfos(List<LoginInfo> loginInfos) {
        this.loginInfos = loginInfos;
    }

    public Map<String, String> getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Map<String, String> extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Boolean getInspectionReminder() {
        return inspectionReminder;
    }

    public void setInspectionReminder(Boolean inspectionReminder) {
        this.inspectionReminder = inspectionReminder;
    }


}
