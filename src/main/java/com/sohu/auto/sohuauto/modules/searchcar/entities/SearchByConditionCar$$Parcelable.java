/*
 * Flattens a SearchByConditionCar into a Parcel and back: a presence marker, the seven string
 * fields in a fixed order, then a second marker for the nullable createTime. writeToParcel and the
 * reading constructor mirror each other, so adding or reordering a field in only one of them
 * shifts every later read.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entities;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

/**
 * Parcelable wrapper of SearchByConditionCar (for Parcels.wrap/unwrap)
 */
public class SearchByConditionCar$$Parcelable implements Parcelable, ParcelWrapper<SearchByConditionCar> {
    public static final Creator<SearchByConditionCar$$Parcelable> CREATOR = new Creator<SearchByConditionCar$$Parcelable>() {
        @Override
        public SearchByConditionCar$$Parcelable createFromParcel(Parcel parcel) {
            return new SearchByConditionCar$$Parcelable(parcel);
        }

        @Override
        public SearchByConditionCar$$Parcelable[] newArray(int size) {
            return new SearchByConditionCar$$Parcelable[size];
        }
    };
    private SearchByConditionCar car;

    public SearchByConditionCar$$Parcelable(Parcel parcel) {
        // A marker is read first, -1 means null
        if (parcel.readInt() != -1) {
            SearchByConditionCar c = new SearchByConditionCar();
            // Strings are read in exactly the order writeToParcel wrote them. writeString accepts
            // null, so null fields come back as null.
            c.modelId = parcel.readString();
            c.brandId = parcel.readString();
            c.brandName = parcel.readString();
            c.modelName = parcel.readString();
            c.modelUrl = parcel.readString();
            c.maxPrice = parcel.readString();
            c.minPrice = parcel.readString();
            // The marker is read first, and the long is read only when the marker is not negative,
            // which matches the writer. For example, a null createTime writes -1; the reader sees
            // -1 < 0, keeps null and reads no long.
            c.createTime = parcel.readInt() < 0 ? null : parcel.readLong();
            car = c;
        }
    }

    public SearchByConditionCar$$Parcelable(SearchByConditionCar c) {
        car = c;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (car == null) {
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(1);
        parcel.writeString(car.modelId);
        parcel.writeString(car.brandId);
        parcel.writeString(car.brandName);
        parcel.writeString(car.modelName);
        parcel.writeString(car.modelUrl);
        parcel.writeString(car.maxPrice);
        parcel.writeString(car.minPrice);
        // createTime is a boxed Long that may be null, so it needs its own marker; writing it
        // directly as a long would fail on unboxing.
        if (car.createTime == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(car.createTime);
        }
    }

    @Override
    public SearchByConditionCar getParcel() {
        return car;
    }
}
