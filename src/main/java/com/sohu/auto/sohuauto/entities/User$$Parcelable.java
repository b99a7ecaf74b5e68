/*
 * Carries a User through an Android Parcel: writeToParcel writes a presence marker and then each
 * field in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that order. Booleans travel as 1 or 0, and the nullable Integer fields gender and type each get
 * a -1 or 1 marker before their value. writeUser and readUser must keep exactly the same order.
 */
package com.sohu.auto.sohuauto.entities;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class User$$Parcelable
    implements Parcelable, ParcelWrapper<User>
{
    private User user;

    public User$$Parcelable(User user)
    {
        this.user = user;
    }

    public User$$Parcelable(Parcel in)
    {
        // -1 means the wrapped user was null; no fields follow it.
        if (in.readInt() == -1)
            user = null;
        else
            user = readUser(in);
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        if (user == null)
            out.writeInt(-1);
        else {
            out.writeInt(1);
            writeUser(user, out, flags);
        }
    }

    private User readUser(Parcel in)
    {
        // Starts from a fresh User, so a negative type marker sets type to null, replacing the
        // default of 1 from the field declaration.
        User user = new User();
        user.birthday = in.readString();
        if (in.readInt() < 0)
            user.gender = null;
        else
            user.gender = in.readInt();
        user.nickName = in.readString();
        // Only 1 reads as true; any other int gives false.
        user.certificatedStatus = in.readInt() == 1;
        user.mobile = in.readString();
        user.certificatedPageClicked = in.readInt() == 1;
        if (in.readInt() < 0)
            user.type = null;
        else
            user.type = in.readInt();
        user.hasUserCars = in.readInt() == 1;
        user.genderDesc = in.readString();
        user.realName = in.readString();
        user.figureUrl = in.readString();
        user.drivingLicense = in.readString();
        user.location = in.readString();
        user.applyDate = in.readString();

        return user;
    }

    private void writeUser(User user, Parcel out, int flags)
    {
        out.writeString(user.birthday);
        // A null gender writes only the -1 marker, while a non-null one writes 1 and then the
        // value, so gender 2 takes two ints.
        if (user.gender == null)
            out.writeInt(-1);
        else {
            out.writeInt(1);
            out.writeInt(user.gender);
        }
        out.writeString(user.nickName);
        out.writeInt(user.certificatedStatus ? 1 : 0);
        out.writeString(user.mobile);
        out.writeInt(user.certificatedPageClicked ? 1 : 0);
        if (user.type == null)
            out.writeInt(-1);
        else {
            out.writeInt(1);
            out.writeInt(user.type);
        }
        out.writeInt(user.hasUserCars ? 1 : 0);
        out.writeString(user.genderDesc);
        out.writeString(user.realName);
        out.writeString(user.figureUrl);
        out.writeString(user.drivingLicense);
        out.writeString(user.location);
        out.writeString(user.applyDate);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public User getParcel()
    {
        return user;
    }

    /**
     * Android looks up this static field to rebuild wrappers from a Parcel.
     */
    public static final Creator$$30 CREATOR = new Creator$$30();

    public static final class Creator$$30
        implements android.os.Parcelable.Creator<User$$Parcelable>
    {

        @Override
        public User$$Parcelable createFromParcel(Parcel in)
        {
            return new User$$Parcelable(in);
        }

        @Override
        public User$$Parcelable[] newArray(int size)
        {
            return new User$$Parcelable[size];
        }
    }
}
