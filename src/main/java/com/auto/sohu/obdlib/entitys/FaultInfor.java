/*
 * Parcelable pair of a fault code and its description. writeToParcel and the Parcel constructor
 * mirror each other field by field, and CREATOR lets the framework rebuild instances from a
 * Parcel.
 */
package com.auto.sohu.obdlib.entitys;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A fault code read from the car box, with its description.
 */
public class FaultInfor implements Parcelable {
    private String code;
    private String description;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // code is written before description, the order the Parcel constructor reads them back.
        // Changing the order on one side only would swap the two strings. Null strings survive,
        // because Parcel.writeString accepts null.
        dest.writeString(this.code);
        dest.writeString(this.description);
    }

    public FaultInfor() {
    }

    protected FaultInfor(Parcel in) {
        this.code = in.readString();
        this.description = in.readString();
    }

    public static final Parcelable.Creator<FaultInfor> CREATOR = new Parcelable.Creator<FaultInfor>() {
        @Override
        public FaultInfor createFromParcel(Parcel source) {
            return new FaultInfor(source);
        }

        @Override
        public FaultInfor[] newArray(int size) {
            return new FaultInfor[size];
        }
    };
}
