/*
 * Parcelable pair of a speed bucket label and the time spent in it. writeToParcel writes speed and
 * then time, the Parcel constructor reads them in that order, and CREATOR rebuilds instances for
 * the framework.
 */
package com.auto.sohu.obdlib.entitys;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Time a trip spent in one speed bucket (the server sends the buckets in a fixed order:
 * above 100, 60-100, 30-60, 0-30, idle).
 */
public class SpeedList implements Parcelable {
    private String speed;
    private float time;

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public float getTime() {
        return time;
    }

    public void setTime(float time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This string-then-float order must match the Parcel constructor. Reading the float first
        // would misalign every value after it.
        dest.writeString(this.speed);
        dest.writeFloat(this.time);
    }

    public SpeedList() {
    }

    protected SpeedList(Parcel in) {
        this.speed = in.readString();
        this.time = in.readFloat();
    }

    public static final Parcelable.Creator<SpeedList> CREATOR = new Parcelable.Creator<SpeedList>() {
        @Override
        public SpeedList createFromParcel(Parcel source) {
            return new SpeedList(source);
        }

        @Override
        public SpeedList[] newArray(int size) {
            return new SpeedList[size];
        }
    };
}
