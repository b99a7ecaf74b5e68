package com.sohu.auto.sohuauto.entities.forum;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.parceler.ParcelWrapper;

/**
 * Parcel wrapper for Tag, as org.parceler looks it up by name. The value travels as its JSON
 * form (a -1 marker for null), so every field Gson sees is kept.
 */
public class Tag$$Parcelable implements Parcelable, ParcelWrapper<Tag> {

    private static final Gson GSON = new Gson();

    private Tag value;

    public Tag$$Parcelable(Tag value) {
        this.value = value;
    }

    public Tag$$Parcelable(Parcel parcel) {
        value = parcel.readInt() == -1 ? null : GSON.fromJson(parcel.readString(), Tag.class);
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
    public Tag getParcel() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Tag$$Parcelable> CREATOR = new Creator<Tag$$Parcelable>() {
        @Override
        public Tag$$Parcelable createFromParcel(Parcel parcel) {
            return new Tag$$Parcelable(parcel);
        }

        @Override
        public Tag$$Parcelable[] newArray(int size) {
            return new Tag$$Parcelable[size];
        }
    };
}
