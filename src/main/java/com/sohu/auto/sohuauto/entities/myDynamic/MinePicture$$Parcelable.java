package com.sohu.auto.sohuauto.entities.myDynamic;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.parceler.ParcelWrapper;

/**
 * Parcel wrapper for MinePicture, as org.parceler looks it up by name. The value travels as its JSON
 * form (a -1 marker for null), so every field Gson sees is kept.
 */
public class MinePicture$$Parcelable implements Parcelable, ParcelWrapper<MinePicture> {

    private static final Gson GSON = new Gson();

    private MinePicture value;

    public MinePicture$$Parcelable(MinePicture value) {
        this.value = value;
    }

    public MinePicture$$Parcelable(Parcel parcel) {
        value = parcel.readInt() == -1 ? null : GSON.fromJson(parcel.readString(), MinePicture.class);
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
    public MinePicture getParcel() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MinePicture$$Parcelable> CREATOR = new Creator<MinePicture$$Parcelable>() {
        @Override
        public MinePicture$$Parcelable createFromParcel(Parcel parcel) {
            return new MinePicture$$Parcelable(parcel);
        }

        @Override
        public MinePicture$$Parcelable[] newArray(int size) {
            return new MinePicture$$Parcelable[size];
        }
    };
}
