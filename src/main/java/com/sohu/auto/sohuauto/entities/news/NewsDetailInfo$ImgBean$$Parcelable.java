/*
 * Moves a NewsDetailInfo.ImgBean through a Parcel as an int marker followed by JSON text. The
 * Parcel constructor, called by CREATOR on the receiving side, undoes writeToParcel step for step,
 * and getParcel returns the result.
 */
package com.sohu.auto.sohuauto.entities.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.parceler.ParcelWrapper;

/**
 * Parcel wrapper for NewsDetailInfo.ImgBean, as org.parceler looks it up by name. The value travels as its JSON
 * form (a -1 marker for null), so every field Gson sees is kept.
 */
public class NewsDetailInfo$ImgBean$$Parcelable implements Parcelable, ParcelWrapper<NewsDetailInfo.ImgBean> {

    private static final Gson GSON = new Gson();

    private NewsDetailInfo.ImgBean value;

    public NewsDetailInfo$ImgBean$$Parcelable(NewsDetailInfo.ImgBean value) {
        this.value = value;
    }

    public NewsDetailInfo$ImgBean$$Parcelable(Parcel parcel) {
        // Same order as writeToParcel: the int comes first, and the JSON is read only when that
        // int is not -1, then Gson rebuilds an ImgBean from it.
        value = parcel.readInt() == -1 ? null : GSON.fromJson(parcel.readString(), NewsDetailInfo.ImgBean.class);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (value == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            // The whole ImgBean becomes one string, so any field Gson skips, such as a transient
            // one, comes back at its default value.
            parcel.writeString(GSON.toJson(value));
        }
    }

    @Override
    public NewsDetailInfo.ImgBean getParcel() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NewsDetailInfo$ImgBean$$Parcelable> CREATOR = new Creator<NewsDetailInfo$ImgBean$$Parcelable>() {
        @Override
        public NewsDetailInfo$ImgBean$$Parcelable createFromParcel(Parcel parcel) {
            return new NewsDetailInfo$ImgBean$$Parcelable(parcel);
        }

        @Override
        public NewsDetailInfo$ImgBean$$Parcelable[] newArray(int size) {
            return new NewsDetailInfo$ImgBean$$Parcelable[size];
        }
    };
}
