/*
 * Carries a NewsDetailInfo across a Parcel. writeToParcel writes an int marker and, when a value
 * is present, its JSON string. The Parcel constructor, reached through CREATOR, reads them back in
 * the same order, and getParcel hands the rebuilt value to the caller.
 */
package com.sohu.auto.sohuauto.entities.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.parceler.ParcelWrapper;

/**
 * Parcel wrapper for NewsDetailInfo, as org.parceler looks it up by name. The value travels as its JSON
 * form (a -1 marker for null), so every field Gson sees is kept.
 */
public class NewsDetailInfo$$Parcelable implements Parcelable, ParcelWrapper<NewsDetailInfo> {

    /**
     * A single static Gson is shared by all instances and used both to write and to read.
     */
    private static final Gson GSON = new Gson();

    private NewsDetailInfo value;

    public NewsDetailInfo$$Parcelable(NewsDetailInfo value) {
        this.value = value;
    }

    public NewsDetailInfo$$Parcelable(Parcel parcel) {
        // Reads the marker before the string to match writeToParcel's order; on -1 no string was
        // written, so none is read.
        value = parcel.readInt() == -1 ? null : GSON.fromJson(parcel.readString(), NewsDetailInfo.class);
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
    public NewsDetailInfo getParcel() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NewsDetailInfo$$Parcelable> CREATOR = new Creator<NewsDetailInfo$$Parcelable>() {
        @Override
        public NewsDetailInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new NewsDetailInfo$$Parcelable(parcel);
        }

        @Override
        public NewsDetailInfo$$Parcelable[] newArray(int size) {
            return new NewsDetailInfo$$Parcelable[size];
        }
    };
}
