/*
 * Holds one check result: a device id, a score, a check time, and lists of CheckConditionInfor and
 * FaultInfor entries. Implements Parcelable so the result can be written to and rebuilt from a
 * Parcel. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.auto.sohu.obdlib.entitys;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CheckTotal implements Parcelable {

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public long getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(long checkTime) {
        this.checkTime = checkTime;
    }

    public ArrayList<CheckConditionInfor> getConditionList() {
        return conditionList;
    }

    public void setConditionList(ArrayList<CheckConditionInfor> conditionList) {
        this.conditionList = conditionList;
    }

    public ArrayList<FaultInfor> getFaultList() {
        return faultList;
    }

    public void setFaultList(ArrayList<FaultInfor> faultList) {
        this.faultList = faultList;
    }

    private String deviceId;
    private double score;
    private long checkTime;
    private ArrayList<CheckConditionInfor> conditionList;
    private ArrayList<FaultInfor> faultList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.deviceId);
        dest.writeDouble(this.score);
        dest.writeLong(this.checkTime);
        dest.writeTypedList(this.conditionList);
        dest.writeTypedList(this.faultList);
    }

    /**
     * Declared explicitly because adding the Parcel constructor removes Java's implicit
     * no-argument constructor.
     */
    public CheckTotal() {
    }

    /**
     * Reads back in exactly the order written. A parcel carries no field names, so changing one
     * side without the other shifts every later value.
     */
    protected CheckTotal(Parcel in) {
        this.deviceId = in.readString();
        this.score = in.readDouble();
        this.checkTime = in.readLong();
        this.conditionList = in.createTypedArrayList(CheckConditionInfor.CREATOR);
        this.faultList = in.createTypedArrayList(FaultInfor.CREATOR);
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances; createFromParcel
     * hands the parcel to the protected constructor.
     */
    public static final Parcelable.Creator<CheckTotal> CREATOR = new Parcelable.Creator<CheckTotal>() {
        @Override
        public CheckTotal createFromParcel(Parcel source) {
            return new CheckTotal(source);
        }

        @Override
        public CheckTotal[] newArray(int size) {
            return new CheckTotal[size];
        }
    };
}
