/*
 * Writes a CarPic into a Parcel and rebuilds it on the other side: a presence marker, then PicId,
 * PicUrl and Index. The reading constructor must consume the same fields, in the same order and
 * types, as writeToParcel writes them, or every later value is read from the wrong place.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entities;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

/**
 * Parcelable wrapper of CarPic (for Parcels.wrap/unwrap)
 */
public class CarPic$$Parcelable implements Parcelable, ParcelWrapper<CarPic> {
    /**
     * Android uses CREATOR to rebuild the wrapper from a Parcel.
     */
    public static final Creator<CarPic$$Parcelable> CREATOR = new Creator<CarPic$$Parcelable>() {
        @Override
        public CarPic$$Parcelable createFromParcel(Parcel parcel) {
            return new CarPic$$Parcelable(parcel);
        }

        @Override
        public CarPic$$Parcelable[] newArray(int size) {
            return new CarPic$$Parcelable[size];
        }
    };
    private CarPic carPic;

    public CarPic$$Parcelable(Parcel parcel) {
        // A marker is read first, -1 means null
        if (parcel.readInt() != -1) {
            CarPic pic = new CarPic();
            pic.PicId = parcel.readLong();
            pic.PicUrl = parcel.readString();
            pic.Index = parcel.readLong();
            carPic = pic;
        }
    }

    public CarPic$$Parcelable(CarPic pic) {
        carPic = pic;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (carPic == null) {
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(1);
        parcel.writeLong(carPic.PicId);
        parcel.writeString(carPic.PicUrl);
        parcel.writeLong(carPic.Index);
    }

    @Override
    public CarPic getParcel() {
        return carPic;
    }
}
