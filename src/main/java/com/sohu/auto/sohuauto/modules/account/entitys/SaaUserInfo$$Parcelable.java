/*
 * Wraps a SaaUserInfo so it can travel in an Android Parcel. writeToParcel flattens the wrapped
 * object field by field. CREATOR rebuilds it through the Parcel constructor, which reads the same
 * fields back in the same order, and getParcel hands the object back. Any change to the write
 * order must be mirrored in readSaaUserInfo, or later fields are read from the wrong bytes.
 */
package com.sohu.auto.sohuauto.modules.account.entitys;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class SaaUserInfo$$Parcelable implements Parcelable, ParcelWrapper<SaaUserInfo> {

    private SaaUserInfo saaUserInfo;


    public SaaUserInfo$$Parcelable(SaaUserInfo saaUserInfo) {
        super();
        this.saaUserInfo = saaUserInfo;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A leading int marks presence: -1 for a null object and 1 otherwise, so the reader can
        // return null without reading any fields.
        if (saaUserInfo == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeSaaUserInfo(saaUserInfo, parcel, flags);
        }
    }

    private void writeSaaUserInfo(SaaUserInfo saaUserInfo, Parcel parcel, int flags) {
        parcel.writeString(saaUserInfo.headFlag);
        parcel.writeString(saaUserInfo.passport);
        parcel.writeString(saaUserInfo.nickName);
        // Boxed fields use the same marker scheme: either -1 alone for null, or 1 followed by the
        // value, so a null survives the round trip.
        if (saaUserInfo.sex == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(saaUserInfo.sex.intValue());
        }
        parcel.writeString(saaUserInfo.mobile);
        if (saaUserInfo.id == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(saaUserInfo.id.longValue());
        }
        if (saaUserInfo.canModify == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            // The Boolean is stored as an int, 1 for true and 0 for false; the reader compares it
            // with 1.
            parcel.writeInt(saaUserInfo.canModify.booleanValue() ? 1 : 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public SaaUserInfo getParcel() {
        return saaUserInfo;
    }

    public static final Creator$$3 CREATOR = new Creator$$3();

    public static final class Creator$$3 implements Parcelable.Creator<SaaUserInfo$$Parcelable> {
        @Override
        public SaaUserInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new SaaUserInfo$$Parcelable(parcel);
        }

        @Override
        public SaaUserInfo$$Parcelable[] newArray(int size) {
            return new SaaUserInfo$$Parcelable[size];
        }
    }

    /**
     * Checks the presence marker written by writeToParcel; any value other than -1 means the
     * fields follow.
     */
    public SaaUserInfo$$Parcelable(Parcel parcel) {
        saaUserInfo = (parcel.readInt() == -1)
                ? null
                : readSaaUserInfo(parcel);
    }

    private SaaUserInfo readSaaUserInfo(Parcel parcel) {
        SaaUserInfo saaUserInfo = new SaaUserInfo();
        saaUserInfo.headFlag = parcel.readString();
        saaUserInfo.passport = parcel.readString();
        saaUserInfo.nickName = parcel.readString();
        // There are two reads here. The first consumes the marker, and the second, which reads the
        // value itself, runs only when that marker is not negative.
        saaUserInfo.sex = parcel.readInt() < 0 ? null : parcel.readInt();
        saaUserInfo.mobile = parcel.readString();
        saaUserInfo.id = parcel.readInt() < 0 ? null : parcel.readLong();
        saaUserInfo.canModify = parcel.readInt() < 0 ? null : parcel.readInt() == 1;
        return saaUserInfo;
    }

}
