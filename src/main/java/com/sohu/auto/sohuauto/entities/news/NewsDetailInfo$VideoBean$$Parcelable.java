/*
 * Moves a NewsDetailInfo.VideoBean through a Parcel as an int marker plus JSON text. The marker
 * tells the reader whether a string follows. CREATOR rebuilds the wrapper through the Parcel
 * constructor, and getParcel unwraps it.
 */
package com.sohu.auto.sohuauto.entities.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.parceler.ParcelWrapper;

/**
 * Parcel wrapper for NewsDetailInfo.VideoBean, as org.parceler looks it up by name. The value travels as its JSON
 * form (a -1 marker for null), so every field Gson sees is kept.
 */
public class NewsDetailInfo$VideoBean$$Parcelable implements Parcelable, ParcelWrapper<NewsDetailInfo.VideoBean> {

    private static final Gson GSON = new Gson();

    private NewsDetailInfo.VideoBean value;

    public NewsDetailInfo$VideoBean$$Parcelable(NewsDetailInfo.VideoBean value) {
        this.value = value;
    }

    public NewsDetailInfo$VideoBean$$Parcelable(Parcel parcel) {
        // Mirrors writeToParcel exactly: int first, then the JSON only if the int is not -1. A
        // null VideoBean therefore costs one int in the Parcel.
        value = parcel.readInt() == -1 ? null : GSON.fromJson(parcel.readString(), NewsDetailInfo.VideoBean.class);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (value == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            // 1 marks a present value; the reader checks only for -1, so any other int would also
            // count as present.
            parcel.writeString(GSON.toJson(value));
        }
    }

    @Override
    public NewsDetailInfo.VideoBean getParcel() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this field up by the name CREATOR to rebuild the wrapper on the receiving
     * side; newArray only sizes an empty array.
     */
    public static final Creator<NewsDetailInfo$VideoBean$$Parcelable> CREATOR = new Creator<NewsDetailInfo$VideoBean$$Parcelable>() {
        @Override
        public NewsDetailInfo$VideoBean$$Parcelable createFromParcel(Parcel parcel) {
            return new NewsDetailInfo$VideoBean$$Parcelable(parcel);
        }

        @Override
        public NewsDetailInfo$VideoBean$$Parcelable[] newArray(int size) {
            return new NewsDetailInfo$VideoBean$$Parcelable[size];
        }
    };
}
