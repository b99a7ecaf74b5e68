package com.sohu.auto.sohuauto.entities.garage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.parceler.ParcelWrapper;

/**
 * Parcel wrapper for Brand, as org.parceler looks it up by name. The value travels as its JSON
 * form (a -1 marker for null), so every field Gson sees is kept.
 */
public class Brand$$Parcelable implements Parcelable, ParcelWrapper<Brand> {

    private static final Gson GSON = new Gson();

    private Brand value;

    public Brand$$Parcelable(Brand value) {
        this.value = value;
    }

    public Brand$$Parcelable(Parcel parcel) {
        value = parcel.readInt() == -1 ? null : GSON.fromJson(parcel.readString(), Brand.class);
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
    public Brand getParcel() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Brand$$Parcelable> CREATOR = new Creator<Brand$$Parcelable>() {
        @Override
        public Brand$$Parcelable createFromParcel(Parcel parcel) {
            return new Brand$$Parcelable(parcel);
        }

        @Override
        public Brand$$Parcelable[] newArray(int size) {
            return new Brand$$Parcelable[size];
        }
    };
}
