package com.sohu.auto.sohuauto.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.parceler.ParcelWrapper;

/**
 * Parcel wrapper for Car, as org.parceler looks it up by name. The value travels as its JSON
 * form (a -1 marker for null), so every field Gson sees is kept.
 */
public class Car$$Parcelable implements Parcelable, ParcelWrapper<Car> {

    private static final Gson GSON = new Gson();

    private Car value;

    public Car$$Parcelable(Car value) {
        this.value = value;
    }

    public Car$$Parcelable(Parcel parcel) {
        value = parcel.readInt() == -1 ? null : GSON.fromJson(parcel.readString(), Car.class);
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
    public Car getParcel() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Car$$Parcelable> CREATOR = new Creator<Car$$Parcelable>() {
        @Override
        public Car$$Parcelable createFromParcel(Parcel parcel) {
            return new Car$$Parcelable(parcel);
        }

        @Override
        public Car$$Parcelable[] newArray(int size) {
            return new Car$$Parcelable[size];
        }
    };
}
