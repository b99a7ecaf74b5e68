/*
 * Holds one violation lookup result; SerializedName keys map JSON fields onto these members, and
 * the Parcel annotation marks the class for parceling.
 */
package com.sohu.auto.driverhelperlib.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel(parcelsIndex = false)
public class ViolationQueryResult extends BaseEntity {
    @SerializedName("vio_data")
    public List<Violation> violations;

    @SerializedName("crawl_time")
    public Long crawlTime;

    @SerializedName("vio_data_source")
    public String vioDataSource;
}
