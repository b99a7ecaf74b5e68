/*
 * Wraps a Brand for transfer through an Android Parcel. writeToParcel writes a presence marker,
 * then the name, then the id with its own null marker. The Parcel constructor, called through
 * CREATOR, reads the same sequence back. readBrand and writeBrand must keep the same field order,
 * or the id would be read from the wrong slot.
 */
package com.sohu.auto.driverhelperlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Brand$$Parcelable
    implements Parcelable, ParcelWrapper<Brand>
{

    private Brand brand$$14;
    public static final Creator$$2 CREATOR = new Creator$$2();

    public Brand$$Parcelable(Parcel parcel)
    {
        Brand brand;
        // -1 means a null Brand was written; otherwise the name and id follow.
        if(parcel.readInt() == -1)
            brand = null;
        else
            brand = readBrand(parcel);
        brand$$14 = brand;
    }

    public Brand$$Parcelable(Brand brand)
    {
        brand$$14 = brand;
    }

    private Brand readBrand(Parcel parcel)
    {
        Brand brand = new Brand();
        brand.name = parcel.readString();
        Integer integer;
        // Negative marks a null id; otherwise the value sits in the following int.
        if(parcel.readInt() < 0)
            integer = null;
        else
            integer = Integer.valueOf(parcel.readInt());
        brand.id = integer;
        return brand;
    }

    /**
     * For name "Audi" and id 3 the parcel gets "Audi", 1, 3; with a null id it gets "Audi", -1.
     */
    private void writeBrand(Brand brand, Parcel parcel, int flags)
    {
        parcel.writeString(brand.name);
        if(brand.id == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(brand.id.intValue());
        }
    }

    public int describeContents()
    {
        return 0;
    }

    public Brand getParcel()
    {
        return brand$$14;
    }

    /**
     * The leading 1 or -1 lets the reading constructor tell a null Brand from one with fields.
     */
    public void writeToParcel(Parcel parcel, int flags)
    {
        if(brand$$14 == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            writeBrand(brand$$14, parcel, flags);
        }
    }

    public static final class Creator$$2
        implements Parcelable.Creator<Brand$$Parcelable>
    {

        public Brand$$Parcelable createFromParcel(Parcel parcel)
        {
            return new Brand$$Parcelable(parcel);
        }

        public Brand$$Parcelable[] newArray(int size)
        {
            return new Brand$$Parcelable[size];
        }
    }

}
