package com.sohu.auto.sohuauto.entities.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.parceler.ParcelWrapper;

/**
 * Parcel wrapper for NewsColumn, as org.parceler looks it up by name. The value travels as its JSON
 * form (a -1 marker for null), so every field Gson sees is kept.
 */
public class NewsColumn$$Parcelable implements Parcelable, ParcelWrapper<NewsColumn> {

    private static final Gson GSON = new Gson();

    private NewsColumn value;

    public NewsColumn$$Parcelable(NewsColumn value) {
        this.value = value;
    }

    public NewsColumn$$Parcelable(Parcel parcel) {
        value = parcel.readInt() == -1 ? null : GSON.fromJson(parcel.readString(), NewsColumn.class);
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
    public NewsColumn getParcel() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NewsColumn$$Parcelable> CREATOR = new Creator<NewsColumn$$Parcelable>() {
        @Override
        public NewsColumn$$Parcelable createFromParcel(Parcel parcel) {
            return new NewsColumn$$Parcelable(parcel);
        }

        @Override
        public NewsColumn$$Parcelable[] newArray(int size) {
            return new NewsColumn$$Parcelable[size];
        }
    };
}
