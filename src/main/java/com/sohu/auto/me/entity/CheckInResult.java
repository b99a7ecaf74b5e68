/*
 * Check-in response: the updated CheckIn plus 7-day and 30-day reward flags, which read false when
 * their keys are absent.
 */
package com.sohu.auto.me.entity;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.base.entity.BaseEntity;

import org.parceler.Parcel;

@Parcel
public class CheckInResult extends BaseEntity {

    @SerializedName("check_in")
    public CheckIn checkIn;
    @SerializedName("reward_7days")
    public boolean reward7Days;
    @SerializedName("reward_30days")
    public boolean reward30Days;

}
