package com.sohu.auto.sohuauto.entities.garage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.parceler.ParcelWrapper;

/**
 * Parcel wrapper for BrandGroup, as org.parceler looks it up by name. The value travels as its JSON
 * form (a -1 marker for null), so every field Gson sees is kept.
 */
public class BrandGroup$$Parcelable implements Parcelable, ParcelWrapper<BrandGroup> {

    private static final Gson GSON = new Gson();

    private BrandGroup value;

    public BrandGroup$$Parcelable(BrandGroup value) {
        this.value = value;
    }

    public BrandGroup$$Parcelable(Parcel parcel) {
        value = parcel.readInt() == -1 ? null : GSON.fromJson(parcel.readString(), BrandGroup.class);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (value == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeString(GSON.toJson(value));
        }
    }

    @Override
    public BrandGroup getParcel() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BrandGroup$$Parcelable> CREATOR = new Creator<BrandGroup$$Parcelable>() {
        @Override
        public BrandGroup$$Parcelable createFromParcel(Parcel parcel) {
            return new BrandGroup$$Parcelable(parcel);
        }

        @Override
        public BrandGroup$$Parcelable[] newArray(int size) {
            return new BrandGroup$$Parcelable[size];
        }
    };
}
