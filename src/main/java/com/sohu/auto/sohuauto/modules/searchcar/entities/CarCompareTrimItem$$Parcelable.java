/*
 * Wraps one CarCompareTrimItem so it can be carried in an Android Parcel, following the Parceler
 * ParcelWrapper contract. Writing puts a presence flag and then each field in a fixed order, and
 * reading consumes the same sequence to build a new item. Each nullable boxed field gets its own
 * -1 or 1 marker ahead of its value. The write and read methods must match field by field, since a
 * Parcel carries no field names.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entities;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

/**
 * Pracelable android系统提供的一种用于进程间通信的传输方式，比Serializable效率高
 */
public class CarCompareTrimItem$$Parcelable implements Parcelable, ParcelWrapper<CarCompareTrimItem> {
    /**
     * Android looks up this static CREATOR field by name to rebuild the wrapper from a Parcel.
     */
    public static final Creator$$32 CREATOR = new Creator$$32();
    private CarCompareTrimItem carCompareTrimItem;

    public CarCompareTrimItem$$Parcelable(Parcel parcel) {
        CarCompareTrimItem trimItem = null;
        // A -1 flag means a null item was written and no field data follows.
        if (parcel.readInt() != -1) trimItem = readCarCompareTrimItem(parcel);
        carCompareTrimItem = trimItem;
    }

    public CarCompareTrimItem$$Parcelable(CarCompareTrimItem trimItem) {
        carCompareTrimItem = trimItem;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        if (carCompareTrimItem == null) parcel.writeInt(-1);
        else {
            parcel.writeInt(1);
            writeCarCompareTrimItem(carCompareTrimItem, parcel, flag);
        }
    }

    @Override
    public CarCompareTrimItem getParcel() {
        return carCompareTrimItem;
    }

    /**
     * The field order here is the format on the wire: modelName, trimId, modelId, createTime,
     * trimUrl, trimYear, isSelect, trimName.
     */
    private void writeCarCompareTrimItem(CarCompareTrimItem carItem, Parcel parcel, int paramInt) {
        parcel.writeString(carItem.modelName);
        parcel.writeString(carItem.trimId);
        parcel.writeString(carItem.modelId);

        // writeLong cannot carry null, so a null createTime writes only -1, while a set one writes
        // 1 and then the long.
        if (carItem.createTime == null) parcel.writeInt(-1);
        else {
            parcel.writeInt(1);
            parcel.writeLong(carItem.createTime.longValue());
        }
        parcel.writeString(carItem.trimUrl);
        parcel.writeString(carItem.trimYear);
        if (carItem.isSelect == null) parcel.writeInt(-1);
        else {
            parcel.writeInt(1);
            parcel.writeInt(carItem.isSelect.intValue());
        }
        parcel.writeString(carItem.trimName);
    }

    private CarCompareTrimItem readCarCompareTrimItem(Parcel parcel) {
        CarCompareTrimItem carItem = new CarCompareTrimItem();
        carItem.modelName = parcel.readString();
        carItem.trimId = parcel.readString();
        carItem.modelId = parcel.readString();
        Long createTime;
        // Any negative marker means null and no long follows, which matches the -1 written for a
        // null createTime.
        if (parcel.readInt() < 0) createTime = null;
        else createTime = Long.valueOf(parcel.readLong());
        carItem.createTime = createTime;
        carItem.trimUrl = parcel.readString();
        carItem.trimYear = parcel.readString();
        Integer isSelect;

        if (parcel.readInt() < 0) isSelect = null;
        else isSelect = Integer.valueOf(parcel.readInt());
        carItem.isSelect = isSelect;
        carItem.trimName = parcel.readString();

        return carItem;
    }

    public static final class Creator$$32 implements Parcelable.Creator<CarCompareTrimItem$$Parcelable> {
        @Override
        public CarCompareTrimItem$$Parcelable createFromParcel(Parcel parcel) {
            return new CarCompareTrimItem$$Parcelable(parcel);
        }

        @Override
        public CarCompareTrimItem$$Parcelable[] newArray(int size) {
            return new CarCompareTrimItem$$Parcelable[size];
        }
    }
}
