package com.sohu.auto.sohuauto.modules.searchcar.entities;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

/**
 * CarPic 的 Parcelable 包装（供 Parcels.wrap/unwrap 使用）
 */
public class CarPic$$Parcelable implements Parcelable, ParcelWrapper<CarPic> {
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
        // 先读一个标记，-1 表示 null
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
