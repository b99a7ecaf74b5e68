/*
 * Wraps a BrandGroup, meaning a list of Brands plus a first letter, for transfer through an
 * Android Parcel. writeToParcel writes a group marker, then the list size or -1, then each Brand
 * behind its own null marker, and last the letter. The Parcel constructor, via CREATOR, walks the
 * same layout in readBrandGroup. Brands are encoded inline with the same format Brand$$Parcelable
 * uses, so both files must change together. For brands [A with id 5, null] and letter "B" the
 * parcel holds 1, 2, 1, "A", 1, 5, -1, "B".
 */
package com.sohu.auto.driverhelperlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.ParcelWrapper;

public class BrandGroup$$Parcelable
    implements Parcelable, ParcelWrapper<BrandGroup>
{

    private BrandGroup brandGroup$$14;
    public static final Creator$$3 CREATOR = new Creator$$3();

    public BrandGroup$$Parcelable(Parcel parcel)
    {
        BrandGroup brandgroup;
        // -1 means the whole group was null; otherwise its contents follow.
        if(parcel.readInt() == -1)
            brandgroup = null;
        else
            brandgroup = readBrandGroup(parcel);
        brandGroup$$14 = brandgroup;
    }

    public BrandGroup$$Parcelable(BrandGroup brandgroup)
    {
        brandGroup$$14 = brandgroup;
    }

    private BrandGroup readBrandGroup(Parcel parcel)
    {
        BrandGroup brandgroup = new BrandGroup();
        ArrayList<Brand> brands;
        // list size, or a negative value for a null list
        int size = parcel.readInt();
        // A null list stays null instead of becoming an empty list, so null and empty survive the
        // round trip as different values.
        if(size < 0)
        {
            brands = null;
        } else
        {
            brands = new ArrayList<>();
            int i = 0;
            // Reads exactly the count that was written; entries are read positionally, so the loop
            // cannot stop early.
            while(i < size) 
            {
                Brand brand;
                // Each entry has its own marker, so null elements are kept in place in the list.
                if(parcel.readInt() == -1)
                    brand = null;
                else
                    brand = readBrand(parcel);
                brands.add(brand);
                i++;
            }
        }
        brandgroup.brands = brands;
        // The letter comes after the whole list, matching writeBrandGroup.
        brandgroup.firstLetter = parcel.readString();
        return brandgroup;
    }

    /**
     * Same layout as Brand$$Parcelable.readBrand: name, then id behind a negative-means-null
     * marker.
     */
    private Brand readBrand(Parcel parcel)
    {
        Brand brand = new Brand();
        brand.name = parcel.readString();
        Integer integer;
        if(parcel.readInt() < 0)
            integer = null;
        else
            integer = Integer.valueOf(parcel.readInt());
        brand.id = integer;
        return brand;
    }

    private void writeBrandGroup(BrandGroup brandgroup, Parcel parcel, int flags)
    {
        // -1 marks a null list; an empty list writes 0 and no entries.
        if(brandgroup.brands == null)
        {
            parcel.writeInt(-1);
        } else
        {
            // The size is written before any entry so the reader knows how many entries to read.
            parcel.writeInt(brandgroup.brands.size());
            Iterator<Brand> iterator = brandgroup.brands.iterator();
            while(iterator.hasNext()) 
            {
                Brand brand = iterator.next();
                // Null entries get -1 and no fields; non-null ones get 1 followed by the brand's
                // fields.
                if(brand == null)
                {
                    parcel.writeInt(-1);
                } else
                {
                    parcel.writeInt(1);
                    writeBrand(brand, parcel, flags);
                }
            }
        }
        // Written last because readBrandGroup reads the letter after the list.
        parcel.writeString(brandgroup.firstLetter);
    }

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

    public BrandGroup getParcel()
    {
        return brandGroup$$14;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        // The leading marker lets the reading constructor return a null group without reading
        // further.
        if(brandGroup$$14 == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            writeBrandGroup(brandGroup$$14, parcel, flags);
        }
    }

    public static final class Creator$$3
        implements Parcelable.Creator<BrandGroup$$Parcelable>
    {

        public BrandGroup$$Parcelable createFromParcel(Parcel parcel)
        {
            return new BrandGroup$$Parcelable(parcel);
        }

        public BrandGroup$$Parcelable[] newArray(int size)
        {
            return new BrandGroup$$Parcelable[size];
        }
    }

}
