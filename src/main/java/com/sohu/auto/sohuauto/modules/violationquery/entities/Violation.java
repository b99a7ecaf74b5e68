/*
 * Holds one violation record as public fields, with Gson key mappings and plain getters and
 * setters. The @Parcel annotation lets Violation$$Parcelable carry it; that wrapper builds
 * instances through the no-argument constructor and then assigns the fields directly.
 */
package com.sohu.auto.sohuauto.modules.violationquery.entities;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.sohuauto.entities.BaseEntity;

import org.parceler.Parcel;

/**
 * Entity class for violation.
 */
@Parcel
public class Violation extends BaseEntity {
    public String address;
    /**
     * Gson reads and writes this field under the JSON key fine_statue; the other annotated fields
     * follow the same snake_case mapping.
     */
    @SerializedName(value = "fine_statue")
    public String fineStatue;
    public String code;
    @SerializedName(value = "process_state")
    public String processState;
    @SerializedName(value = "deduct_points")
    public Integer deductPoints;
    @SerializedName(value = "fine_number")
    public Integer fineNumber;
    @SerializedName(value = "overdue_fine")
    public Integer overdueFine;
    @SerializedName(value = "actual_fine")
    public Integer actualFine;
    /**
     * dbID, id and time carry no SerializedName, so their JSON keys come from the Gson naming
     * policy instead.
     */
    public Long dbID;
    @SerializedName(value = "collection_agency")
    public String collectionAgency;
    public Integer id;
    public Long time;
    public String behavior;

    /**
     * Takes all thirteen fields in an order unlike the declaration order; processState, fineState
     * and code are adjacent Strings, so swapping them still compiles. The fineState argument is
     * stored in fineStatue.
     */
    public Violation(Long dbID, Integer id, Long time, String address, String behavior, Integer deductPoints, Integer fineNumber, Integer overdueFine, Integer actualFine, String collectionAgency, String processState, String fineState, String code) {
        this.dbID = dbID;
        this.id = id;
        this.time = time;

        this.address = address;
        this.behavior = behavior;
        this.deductPoints = deductPoints;
        this.fineNumber = fineNumber;
        this.overdueFine = overdueFine;
        this.actualFine = actualFine;
        this.collectionAgency = collectionAgency;
        this.processState = processState;
        this.fineStatue = fineState;
        this.code = code;
    }

    /**
     * Needed by Violation$$Parcelable.readViolation, which creates an empty instance and then
     * assigns every field.
     */
    public Violation() {

    }

    /**
     * The accessors below only read or assign the matching public field, with no checks, and the
     * fields can also be set directly.
     */
    public Long getDbID() {
        return dbID;
    }

    public void setDbID(Long dbID) {
        this.dbID = dbID;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBehavior() {
        return behavior;
    }

    public void setBehavior(String behavior) {
        this.behavior = behavior;
    }

    public Integer getDeductPoints() {
        return deductPoints;
    }

    public void setDeductPoints(Integer deductPoints) {
        this.deductPoints = deductPoints;
    }

    public Integer getFineNumber() {
        return fineNumber;
    }

    public void setFineNumber(Integer fineNumber) {
        this.fineNumber = fineNumber;
    }

    public Integer getOverdueFine() {
        return overdueFine;
    }

    public void setOverdueFine(Integer overdueFine) {
        this.overdueFine = overdueFine;
    }

    public Integer getActualFine() {
        return actualFine;
    }

    public void setActualFine(Integer actualFine) {
        this.actualFine = actualFine;
    }

    public String getCollectionAgency() {
        return collectionAgency;
    }

    public void setCollectionAgency(String collectionAgency) {
        this.collectionAgency = collectionAgency;
    }

    public String getProcessState() {
        return processState;
    }

    public void setProcessState(String processState) {
        this.processState = processState;
    }

    public String getFineStatue() {
        return fineStatue;
    }

    public void setFineStatue(String fineStatue) {
        this.fineStatue = fineStatue;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
