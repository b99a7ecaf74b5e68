package com.sohu.auto.sohuauto.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.parceler.ParcelWrapper;

/**
 * Parcel wrapper for Province, as org.parceler looks it up by name. The value travels as its JSON
 * form (a -1 marker for null), so every field Gson sees is kept.
 */
public class Province$$Parcelable implements Parcelable, ParcelWrapper<Province> {

    private static final Gson GSON = new Gson();

    private Province value;

    public Province$$Parcelable(Province value) {
        this.value = value;
    }

    public Province$$Parcelable(Parcel parcel) {
        value = parcel.readInt() == -1 ? null : GSON.fromJson(parcel.readString(), Province.class);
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
    public Province getParcel() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Province$$Parcelable> CREATOR = new Creator<Province$$Parcelable>() {
        @Override
        public Province$$Parcelable createFromParcel(Parcel parcel) {
            return new Province$$Parcelable(parcel);
        }

        @Override
        public Province$$Parcelable[] newArray(int size) {
            return new Province$$Parcelable[size];
        }
    };
}
