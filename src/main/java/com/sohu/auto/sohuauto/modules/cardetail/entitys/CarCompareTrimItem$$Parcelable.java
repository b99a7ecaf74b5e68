/*
 * Wraps a CarCompareTrimItem so it can cross an Android Parcel, writing and reading its fields in
 * one fixed order. writeToParcel first writes a -1/1 marker for the whole item, and
 * writeCarCompareTrimItem then writes each field. The Parcel constructor reads that marker and,
 * unless it is -1, calls readCarCompareTrimItem to read the fields back in the same order. The
 * boxed fields createTime and isSelect each get their own -1/1 marker before their value. CREATOR
 * lets the platform rebuild the wrapper, and getParcel hands the item back.
 */
package com.sohu.auto.sohuauto.modules.cardetail.entitys;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class CarCompareTrimItem$$Parcelable implements Parcelable,
        ParcelWrapper<CarCompareTrimItem>
{

    public static final Creator$$4 CREATOR = new Creator$$4();
    private CarCompareTrimItem carCompareTrimItem;

    public CarCompareTrimItem$$Parcelable(CarCompareTrimItem carCompareTrimItem)
    {
        this.carCompareTrimItem = carCompareTrimItem;
    }

    public CarCompareTrimItem$$Parcelable(Parcel in)
    {
        // A -1 marker means the item was null when written, so no field reads follow; the marker
        // is consumed before the fields are read.
        carCompareTrimItem = in.readInt() == -1 ? null
                : readCarCompareTrimItem(in);
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        if (carCompareTrimItem == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            writeCarCompareTrimItem(carCompareTrimItem,
                    parcel, i);
        }
    }

    private CarCompareTrimItem readCarCompareTrimItem(Parcel parcel)
    {
        CarCompareTrimItem carcomparetrimitem = new CarCompareTrimItem();
        carcomparetrimitem.modelName = parcel.readString();
        carcomparetrimitem.trimId = parcel.readString();
        carcomparetrimitem.modelId = parcel.readString();
        // The int before createTime is -1 for null or 1 followed by the long, so the >= 0 test
        // picks readLong only after a 1. A Parcel carries no field names, so these reads must
        // follow the write order exactly.
        carcomparetrimitem.createTime = parcel.readInt() >= 0 ? Long
                .valueOf(parcel.readLong()) : null;
        carcomparetrimitem.trimUrl = parcel.readString();
        carcomparetrimitem.trimYear = parcel.readString();
        carcomparetrimitem.isSelect = parcel.readInt() >= 0 ? Integer
                .valueOf(parcel.readInt()) : null;
        carcomparetrimitem.trimName = parcel.readString();
        return carcomparetrimitem;
    }

    /**
     * This method must write fields in exactly the order that readCarCompareTrimItem reads them.
     * Adding or moving a field here without the same change there shifts every later read.
     */
    private void writeCarCompareTrimItem(CarCompareTrimItem carcomparetrimitem,
            Parcel parcel, int i)
    {
        parcel.writeString(carcomparetrimitem.modelName);
        parcel.writeString(carcomparetrimitem.trimId);
        parcel.writeString(carcomparetrimitem.modelId);
        if (carcomparetrimitem.createTime == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeLong(carcomparetrimitem.createTime.longValue());
        }
        parcel.writeString(carcomparetrimitem.trimUrl);
        parcel.writeString(carcomparetrimitem.trimYear);
        if (carcomparetrimitem.isSelect == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(carcomparetrimitem.isSelect.intValue());
        }
        parcel.writeString(carcomparetrimitem.trimName);
    }

    /**
     * Returns 0, so the wrapper reports no special contents such as file descriptors.
     */
    public int describeContents()
    {
        return 0;
    }

    public CarCompareTrimItem getParcel()
    {
        return carCompareTrimItem;
    }


    /**
     * The Android runtime finds this factory through the static CREATOR field and uses it to
     * rebuild wrappers from a Parcel or to allocate arrays of them.
     */
    public static final class Creator$$4 implements
            Parcelable.Creator<CarCompareTrimItem$$Parcelable>
    {
        public CarCompareTrimItem$$Parcelable createFromParcel(Parcel parcel)
        {
            return new CarCompareTrimItem$$Parcelable(parcel);
        }

        public CarCompareTrimItem$$Parcelable[] newArray(int size)
        {
            return new CarCompareTrimItem$$Parcelable[size];
        }
    }

}
