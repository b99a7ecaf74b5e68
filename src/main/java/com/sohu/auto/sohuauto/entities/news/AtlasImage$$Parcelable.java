package com.sohu.auto.sohuauto.entities.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.parceler.ParcelWrapper;

/**
 * Parcel wrapper for AtlasImage, as org.parceler looks it up by name. The value travels as its JSON
 * form (a -1 marker for null), so every field Gson sees is kept.
 */
public class AtlasImage$$Parcelable implements Parcelable, ParcelWrapper<AtlasImage> {

    private static final Gson GSON = new Gson();

    private AtlasImage value;

    public AtlasImage$$Parcelable(AtlasImage value) {
        this.value = value;
    }

    public AtlasImage$$Parcelable(Parcel parcel) {
        value = parcel.readInt() == -1 ? null : GSON.fromJson(parcel.readString(), AtlasImage.class);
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
    public AtlasImage getParcel() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AtlasImage$$Parcelable> CREATOR = new Creator<AtlasImage$$Parcelable>() {
        @Override
        public AtlasImage$$Parcelable createFromParcel(Parcel parcel) {
            return new AtlasImage$$Parcelable(parcel);
        }

        @Override
        public AtlasImage$$Parcelable[] newArray(int size) {
            return new AtlasImage$$Parcelable[size];
        }
    };
}
