package com.sohu.auto.sohuauto.entities.garage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.parceler.ParcelWrapper;

/**
 * Parcel wrapper for Model, as org.parceler looks it up by name. The value travels as its JSON
 * form (a -1 marker for null), so every field Gson sees is kept.
 */
public class Model$$Parcelable implements Parcelable, ParcelWrapper<Model> {

    private static final Gson GSON = new Gson();

    private Model value;

    public Model$$Parcelable(Model value) {
        this.value = value;
    }

    public Model$$Parcelable(Parcel parcel) {
        value = parcel.readInt() == -1 ? null : GSON.fromJson(parcel.readString(), Model.class);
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
    public Model getParcel() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Model$$Parcelable> CREATOR = new Creator<Model$$Parcelable>() {
        @Override
        public Model$$Parcelable createFromParcel(Parcel parcel) {
            return new Model$$Parcelable(parcel);
        }

        @Override
        public Model$$Parcelable[] newArray(int size) {
            return new Model$$Parcelable[size];
        }
    };
}
