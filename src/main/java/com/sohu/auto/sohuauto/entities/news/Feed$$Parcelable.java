package com.sohu.auto.sohuauto.entities.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.parceler.ParcelWrapper;

/**
 * Parcel wrapper for Feed, as org.parceler looks it up by name. The value travels as its JSON
 * form (a -1 marker for null), so every field Gson sees is kept.
 */
public class Feed$$Parcelable implements Parcelable, ParcelWrapper<Feed> {

    private static final Gson GSON = new Gson();

    private Feed value;

    public Feed$$Parcelable(Feed value) {
        this.value = value;
    }

    public Feed$$Parcelable(Parcel parcel) {
        value = parcel.readInt() == -1 ? null : GSON.fromJson(parcel.readString(), Feed.class);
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
    public Feed getParcel() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Feed$$Parcelable> CREATOR = new Creator<Feed$$Parcelable>() {
        @Override
        public Feed$$Parcelable createFromParcel(Parcel parcel) {
            return new Feed$$Parcelable(parcel);
        }

        @Override
        public Feed$$Parcelable[] newArray(int size) {
            return new Feed$$Parcelable[size];
        }
    };
}
