/*
 * Lets a City travel through Parceler as Gson JSON text. The City constructor wraps an object for
 * writeToParcel, CREATOR rebuilds a wrapper from a parcel, and getParcel returns the city. The
 * parcel constructor reads in writeToParcel's order: the int marker, then the string only when the
 * marker isn't -1.
 */
package com.sohu.auto.driverhelperlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.parceler.ParcelWrapper;

/**
 * Parcel wrapper that Parcels.wrap/unwrap find for City (parcelsIndex = false). The city travels as
 * its JSON text, after an int marker: -1 for null, 1 when the text follows.
 */
public class City$$Parcelable implements Parcelable, ParcelWrapper<City> {

    private static final Gson GSON = new Gson();
    /**
     * Android reads this static field, by the name CREATOR, to unparcel the wrapper.
     */
    public static final Creator$$0 CREATOR = new Creator$$0();

    private City city$$0;

    public City$$Parcelable(Parcel parcel) {
        city$$0 = parcel.readInt() == -1 ? null : GSON.fromJson(parcel.readString(), City.class);
    }

    public City$$Parcelable(City city) {
        city$$0 = city;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (city$$0 == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeString(GSON.toJson(city$$0));
        }
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public City getParcel() {
        return city$$0;
    }

    public static final class Creator$$0 implements Parcelable.Creator<City$$Parcelable> {

        @Override
        public City$$Parcelable createFromParcel(Parcel parcel) {
            return new City$$Parcelable(parcel);
        }

        @Override
        public City$$Parcelable[] newArray(int size) {
            return new City$$Parcelable[size];
        }
    }
}
