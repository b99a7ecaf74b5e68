package com.sohu.auto.sohuauto.entities.garage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.parceler.ParcelWrapper;

/**
 * Parcel wrapper for ModelGroup, as org.parceler looks it up by name. The value travels as its JSON
 * form (a -1 marker for null), so every field Gson sees is kept.
 */
public class ModelGroup$$Parcelable implements Parcelable, ParcelWrapper<ModelGroup> {

    private static final Gson GSON = new Gson();

    private ModelGroup value;

    public ModelGroup$$Parcelable(ModelGroup value) {
        this.value = value;
    }

    public ModelGroup$$Parcelable(Parcel parcel) {
        value = parcel.readInt() == -1 ? null : GSON.fromJson(parcel.readString(), ModelGroup.class);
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
    public ModelGroup getParcel() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ModelGroup$$Parcelable> CREATOR = new Creator<ModelGroup$$Parcelable>() {
        @Override
        public ModelGroup$$Parcelable createFromParcel(Parcel parcel) {
            return new ModelGroup$$Parcelable(parcel);
        }

        @Override
        public ModelGroup$$Parcelable[] newArray(int size) {
            return new ModelGroup$$Parcelable[size];
        }
    };
}
