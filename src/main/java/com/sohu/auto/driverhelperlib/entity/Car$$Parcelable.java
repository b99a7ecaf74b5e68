/*
 * Lets a Car travel through Parceler as Gson JSON text. The Car constructor wraps an object for
 * writeToParcel, CREATOR rebuilds a wrapper from a parcel, and getParcel hands back the car.
 * Reading must mirror writing: the int marker comes first, and the string follows only when the
 * marker isn't -1.
 */
package com.sohu.auto.driverhelperlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.parceler.ParcelWrapper;

/**
 * Parcel wrapper that Parcels.wrap/unwrap find for Car (parcelsIndex = false). The car travels as
 * its JSON text, after an int marker: -1 for null, 1 when the text follows.
 */
public class Car$$Parcelable implements Parcelable, ParcelWrapper<Car> {

    private static final Gson GSON = new Gson();
    /**
     * Android finds this static field by the name CREATOR when it unparcels the wrapper.
     */
    public static final Creator$$0 CREATOR = new Creator$$0();

    private Car car$$0;

    public Car$$Parcelable(Parcel parcel) {
        car$$0 = parcel.readInt() == -1 ? null : GSON.fromJson(parcel.readString(), Car.class);
    }

    public Car$$Parcelable(Car car) {
        car$$0 = car;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (car$$0 == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeString(GSON.toJson(car$$0));
        }
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public Car getParcel() {
        return car$$0;
    }

    public static final class Creator$$0 implements Parcelable.Creator<Car$$Parcelable> {

        @Override
        public Car$$Parcelable createFromParcel(Parcel parcel) {
            return new Car$$Parcelable(parcel);
        }

        @Override
        public Car$$Parcelable[] newArray(int size) {
            return new Car$$Parcelable[size];
        }
    }
}
