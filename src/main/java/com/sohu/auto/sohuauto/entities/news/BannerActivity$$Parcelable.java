/*
 * Lets a BannerActivity cross a Parcel. writeToParcel and the Parcel constructor must mirror each
 * other exactly: a marker int, then the JSON string only when a value is present. CREATOR rebuilds
 * the wrapper from a Parcel, and getParcel hands back the wrapped value.
 */
package com.sohu.auto.sohuauto.entities.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.parceler.ParcelWrapper;

/**
 * Parcel wrapper for BannerActivity, as org.parceler looks it up by name. The value travels as its JSON
 * form (a -1 marker for null), so every field Gson sees is kept.
 */
public class BannerActivity$$Parcelable implements Parcelable, ParcelWrapper<BannerActivity> {

    /**
     * One Gson instance is shared by every wrapper of this class. Gson instances can be used from
     * several threads.
     */
    private static final Gson GSON = new Gson();

    private BannerActivity value;

    public BannerActivity$$Parcelable(BannerActivity value) {
        this.value = value;
    }

    public BannerActivity$$Parcelable(Parcel parcel) {
        // The marker is read first. Any value other than -1, such as the 1 written below, means a
        // JSON string follows.
        value = parcel.readInt() == -1 ? null : GSON.fromJson(parcel.readString(), BannerActivity.class);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (value == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            // BannerActivity's fields are package-private, but Gson still reaches them by
            // reflection, so dbID, id, title, image and link all round-trip.
            parcel.writeString(GSON.toJson(value));
        }
    }

    @Override
    public BannerActivity getParcel() {
        return value;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    public static final Creator<BannerActivity$$Parcelable> CREATOR = new Creator<BannerActivity$$Parcelable>() {
        @Override
        public BannerActivity$$Parcelable createFromParcel(Parcel parcel) {
            return new BannerActivity$$Parcelable(parcel);
        }

        @Override
        public BannerActivity$$Parcelable[] newArray(int size) {
            return new BannerActivity$$Parcelable[size];
        }
    };
}
