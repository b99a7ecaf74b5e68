package com.sohu.auto.sohuauto.entities.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.parceler.ParcelWrapper;

/**
 * Parcel wrapper for News, as org.parceler looks it up by name. The value travels as its JSON
 * form (a -1 marker for null), so every field Gson sees is kept.
 */
public class News$$Parcelable implements Parcelable, ParcelWrapper<News> {

    private static final Gson GSON = new Gson();

    private News value;

    public News$$Parcelable(News value) {
        this.value = value;
    }

    public News$$Parcelable(Parcel parcel) {
        value = parcel.readInt() == -1 ? null : GSON.fromJson(parcel.readString(), News.class);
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
    public News getParcel() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<News$$Parcelable> CREATOR = new Creator<News$$Parcelable>() {
        @Override
        public News$$Parcelable createFromParcel(Parcel parcel) {
            return new News$$Parcelable(parcel);
        }

        @Override
        public News$$Parcelable[] newArray(int size) {
            return new News$$Parcelable[size];
        }
    };
}
