/*
 * Wraps a Banner so it can go through an Android Parcel. writeToParcel writes a presence marker
 * and then link and pic. The Parcel constructor, reached through CREATOR, reads them back in the
 * same order.
 */
package com.sohu.auto.driverhelperlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Banner$$Parcelable
    implements Parcelable, ParcelWrapper<Banner>
{

    private Banner banner$$14;
    public static final Creator$$1 CREATOR = new Creator$$1();

    public Banner$$Parcelable(Parcel parcel)
    {
        Banner banner;
        // A -1 marker stands for a null Banner; any other value means the two strings follow.
        if(parcel.readInt() == -1)
            banner = null;
        else
            banner = readBanner(parcel);
        banner$$14 = banner;
    }

    public Banner$$Parcelable(Banner banner)
    {
        banner$$14 = banner;
    }

    private Banner readBanner(Parcel parcel)
    {
        Banner banner = new Banner();
        banner.link = parcel.readString();
        banner.pic = parcel.readString();
        return banner;
    }

    /**
     * The link-then-pic order must match readBanner, since a Parcel is read strictly in sequence.
     */
    private void writeBanner(Banner banner, Parcel parcel, int flags)
    {
        parcel.writeString(banner.link);
        parcel.writeString(banner.pic);
    }

    public int describeContents()
    {
        return 0;
    }

    public Banner getParcel()
    {
        return banner$$14;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        // Writes -1 for a null Banner or 1 before the fields, which is what the Parcel constructor
        // checks.
        if(banner$$14 == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            writeBanner(banner$$14, parcel, flags);
        }
    }

    public static final class Creator$$1
        implements Parcelable.Creator<Banner$$Parcelable>
    {

        public Banner$$Parcelable createFromParcel(Parcel parcel)
        {
            return new Banner$$Parcelable(parcel);
        }

        public Banner$$Parcelable[] newArray(int size)
        {
            return new Banner$$Parcelable[size];
        }
    }

}
