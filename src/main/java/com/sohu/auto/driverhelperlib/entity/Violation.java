/*
 * Holds one violation record of strings, nullable Integers and a nullable Long time. Gson maps the
 * snake_case keys via @SerializedName, and @Parcel lets Violation$$Parcelable carry it.
 */
package com.sohu.auto.driverhelperlib.entity;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel(parcelsIndex = false)
public class Violation extends BaseEntity{

    public String address;
    @SerializedName("fine_statue")
    public String fineStatue;
    public String code;
    @SerializedName("process_state")
    public String processState;
    @SerializedName("deduct_points")
    public Integer deductPoints;
    @SerializedName("fine_number")
    public Integer fineNumber;
    @SerializedName("overdue_fine")
    public Integer overdueFine;
    @SerializedName("actual_fine")
    public Integer actualFine;
    @SerializedName("vio_query_id")
    public Integer vioQueryID;
    @SerializedName("collection_agency")
    public String collectionAgency;
    /**
     * Boxed, so a missing JSON value stays null; in a parcel it is a marker followed by a long.
     */
    public Long time;
    public String behavior;
    public Integer id;
}
