package com.sohu.auto.sohuauto.modules.account.entitys;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

/**
 * Wraps a PassportUserInfo for Android Parcel transfer. A -1/1 presence flag is written first,
 * then the three strings, which the Parcel constructor reads back in the same nick, uid, headImg
 * order. LoginResult$$Parcelable writes and reads the nested passport object with that same order,
 * so the two layouts stay compatible only while both keep it.
 */
public class PassportUserInfo$$Parcelable implements Parcelable, ParcelWrapper<PassportUserInfo> {
    private PassportUserInfo passportUserInfo;

    /**
     * {@link Parcelable.Creator Creator} interface implementation.
     */
    public static final Creator$$2 CREATOR = new Creator$$2();

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // -1 marks a null wrapped object; 1 means the three strings follow.
        if (passportUserInfo == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            writePassportUserInfo(passportUserInfo, dest, flags);
        }

    }

    public PassportUserInfo$$Parcelable(Parcel in) {
        // Reading must consume the flag first; any value other than -1 triggers the three string
        // reads.
        passportUserInfo = in.readInt() == -1 ? null : readPassportUserInfo(in);

    }

    public PassportUserInfo$$Parcelable(PassportUserInfo wrapped) {
        this.passportUserInfo = wrapped;
    }

    static private PassportUserInfo readPassportUserInfo(Parcel in) {
        PassportUserInfo passportUserInfo = new PassportUserInfo();
        passportUserInfo.nick = in.readString();
        passportUserInfo.uid = in.readString();
        passportUserInfo.headImg = in.readString();

        return passportUserInfo;
    }

    /**
     * Strings go through Parcel.writeString, which accepts null, so empty fields need no extra
     * flag.
     */
    static private void writePassportUserInfo(PassportUserInfo passportUserInfo, Parcel dest, int flags) {
        dest.writeString(passportUserInfo.nick);
        dest.writeString(passportUserInfo.uid);
        dest.writeString(passportUserInfo.headImg);
    }

    public int describeContents() {
        return 0;
    }

    public PassportUserInfo getParcel() {
        return passportUserInfo;
    }

    /**
     * {@link Parcelable.Creator Creator} implementation.
     */
    public static final class Creator$$2 implements Creator<PassportUserInfo$$Parcelable> {
        public PassportUserInfo$$Parcelable createFromParcel(Parcel in) {
            return new PassportUserInfo$$Parcelable(in);
        }

        public PassportUserInfo$$Parcelable[] newArray(int size) {
            return new PassportUserInfo$$Parcelable[size];
        }

    }
}
