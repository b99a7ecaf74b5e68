/*
 * Parcelable holder that lets one checked condition travel in a Parcel. writeToParcel writes the
 * five fields and the Parcel constructor reads them back in exactly the same order. CREATOR is
 * what rebuilds instances from that data.
 */
package com.auto.sohu.obdlib.entitys;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One checked condition of a vehicle check: key identifies the item, value is the reading,
 * reference the normal range, status false when the reading is out of range.
 */
public class CheckConditionInfor implements Parcelable {
    private int key;
    private String name;
    private float value;
    private String reference;
    private boolean status;

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here (int, String, float, String, byte) is the layout of the Parcel. The
        // Parcel constructor must read in the same order, and any new field must be added at the
        // same position on both sides.
        dest.writeInt(this.key);
        dest.writeString(this.name);
        dest.writeFloat(this.value);
        dest.writeString(this.reference);
        // The flag is written as one byte, 1 for true and 0 for false. The reader treats any
        // nonzero byte as true.
        dest.writeByte(this.status ? (byte) 1 : (byte) 0);
    }

    public CheckConditionInfor() {
    }

    protected CheckConditionInfor(Parcel in) {
        this.key = in.readInt();
        this.name = in.readString();
        this.value = in.readFloat();
        this.reference = in.readString();
        this.status = in.readByte() != 0;
    }

    /**
     * The Android framework looks up this field by name to rebuild instances, so it must stay
     * public static final and keep the name CREATOR.
     */
    public static final Parcelable.Creator<CheckConditionInfor> CREATOR = new Parcelable.Creator<CheckConditionInfor>() {
        @Override
        public CheckConditionInfor createFromParcel(Parcel source) {
            return new CheckConditionInfor(source);
        }

        @Override
        public CheckConditionInfor[] newArray(int size) {
            return new CheckConditionInfor[size];
        }
    };
}
