package com.sohu.auto.sohuauto.entities.garage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.parceler.ParcelWrapper;

/**
 * Parcel wrapper for Specs, as org.parceler looks it up by name. The value travels as its JSON
 * form (a -1 marker for null), so every field Gson sees is kept.
 */
public class Specs$$Parcelable implements Parcelable, ParcelWrapper<Specs> {

    private static final Gson GSON = new Gson();

    private Specs value;

    public Specs$$Parcelable(Specs value) {
        this.value = value;
    }

    public Specs$$Parcelable(Parcel parcel) {
        value = parcel.readInt() == -1 ? null : GSON.fromJson(parcel.readString(), Specs.class);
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
    public Specs getParcel() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Specs$$Parcelable> CREATOR = new Creator<Specs$$Parcelable>() {
        @Override
        public Specs$$Parcelable createFromParcel(Parcel parcel) {
            return new Specs$$Parcelable(parcel);
        }

        @Override
        public Specs$$Parcelable[] newArray(int size) {
            return new Specs$$Parcelable[size];
        }
    };
}
