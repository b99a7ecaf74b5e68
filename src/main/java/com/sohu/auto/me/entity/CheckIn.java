/*
 * Gson-parsed, Parceler-enabled check-in state: growth from a check-in, streak length, re-check-in
 * cost, and check-in flags.
 */
package com.sohu.auto.me.entity;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.base.entity.BaseEntity;

import org.parceler.Parcel;

@Parcel
public class CheckIn extends BaseEntity {

    public Growth growth;
    @SerializedName("continuous_days")
    public Integer continuousDays;
    @SerializedName("recheck_in_cost")
    public RecheckInCost recheckInCost;
    @SerializedName("has_checked_in")
    public Boolean hasCheckedIn;
    /**
     * Unlike the nullable wrapper fields, this one is a primitive, so a missing key reads as
     * false.
     */
    @SerializedName("need_recheck_in")
    public boolean needRecheckIn;
    @SerializedName("continuous_days_after_recheck_in")
    public Integer continuousDaysAfterRecheckIn;

}
