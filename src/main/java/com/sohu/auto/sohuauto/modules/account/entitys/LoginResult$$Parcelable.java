package com.sohu.auto.sohuauto.modules.account.entitys;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

/**
 * Wraps a LoginResult so it can travel in an Android Parcel. writeToParcel emits a presence flag
 * (-1 for null, 1 otherwise) followed by the fields, written by static helpers. The Parcel
 * constructor reads them back in exactly the same order through matching read helpers. CREATOR
 * rebuilds the wrapper from a Parcel, and getParcel hands back the wrapped object. Any change to
 * the write order must be mirrored in the reads, or every later field is misread.
 */
public class LoginResult$$Parcelable implements Parcelable, ParcelWrapper<LoginResult> {
    private LoginResult loginResult;

    /**
     * {@link Parcelable.Creator Creator} interface implementation.
     */
    public static final Creator$$0 CREATOR = new Creator$$0();

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The -1 marker makes the Parcel constructor restore a null wrapped object.
        if (loginResult == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            writeLoginResult(loginResult, dest, flags);
        }

    }

    public LoginResult$$Parcelable(Parcel in) {
        // The leading flag decides between null and a full read; any value other than -1 means a
        // LoginResult follows.
        loginResult = in.readInt() == -1 ? null : readLoginResult(in);

    }

    public LoginResult$$Parcelable(LoginResult wrapped) {
        this.loginResult = wrapped;
    }

    static private LoginResult readLoginResult(Parcel in) {
        LoginResult loginResult = new LoginResult();
        // Mirrors writeLoginResult: passport flag and fields first, then the saa flag and fields,
        // then token last.
        loginResult.passportUserInfo = in.readInt() == -1 ? null : readPassportUserInfo(in);
        loginResult.saaUserInfo = in.readInt() == -1 ? null : readSaaUserInfo(in);
        loginResult.token = in.readString();

        return loginResult;
    }

    static private PassportUserInfo readPassportUserInfo(Parcel in) {
        PassportUserInfo passportUserInfo = new PassportUserInfo();
        passportUserInfo.nick = in.readString();
        passportUserInfo.uid = in.readString();
        passportUserInfo.headImg = in.readString();

        return passportUserInfo;
    }

    static private SaaUserInfo readSaaUserInfo(Parcel in) {
        SaaUserInfo saaUserInfo = new SaaUserInfo();
        saaUserInfo.headFlag = in.readString();
        saaUserInfo.passport = in.readString();
        saaUserInfo.nickName = in.readString();
        // For each boxed field, a negative flag means null; otherwise the second read fetches the
        // value. For example, sex 2 is written as 1 then 2, so the flag 1 passes the check and the
        // next readInt returns 2.
        saaUserInfo.sex = in.readInt() < 0 ? null : in.readInt();
        saaUserInfo.mobile = in.readString();
        saaUserInfo.id = in.readInt() < 0 ? null : in.readLong();
        // canModify travels as 1 or 0 after its flag; any stored value other than 1 reads back as
        // false.
        saaUserInfo.canModify = in.readInt() < 0 ? null : in.readInt() == 1;

        return saaUserInfo;
    }

    /**
     * Each nested object gets its own -1/1 flag, so either may be null independently while token
     * is always written.
     */
    static private void writeLoginResult(LoginResult loginResult, Parcel dest, int flags) {
        if (loginResult.passportUserInfo == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            writePassportUserInfo(loginResult.passportUserInfo, dest, flags);
        }
        if (loginResult.saaUserInfo == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            writeSaaUserInfo(loginResult.saaUserInfo, dest, flags);
        }
        dest.writeString(loginResult.token);
    }

    static private void writePassportUserInfo(PassportUserInfo passportUserInfo, Parcel dest, int flags) {
        dest.writeString(passportUserInfo.nick);
        dest.writeString(passportUserInfo.uid);
        dest.writeString(passportUserInfo.headImg);
    }

    /**
     * A flag precedes each Integer, Long and Boolean so that null survives the round trip; the
     * strings rely on Parcel.writeString's own null handling.
     */
    static private void writeSaaUserInfo(SaaUserInfo saaUserInfo, Parcel dest, int flags) {
        dest.writeString(saaUserInfo.headFlag);
        dest.writeString(saaUserInfo.passport);
        dest.writeString(saaUserInfo.nickName);
        if (saaUserInfo.sex == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeInt(saaUserInfo.sex);
        }
        dest.writeString(saaUserInfo.mobile);
        if (saaUserInfo.id == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeLong(saaUserInfo.id);
        }
        if (saaUserInfo.canModify == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeInt(saaUserInfo.canModify ? 1 : 0);
        }
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public LoginResult getParcel() {
        return loginResult;
    }

    /**
     * {@link Parcelable.Creator Creator} implementation.
     */
    public static final class Creator$$0 implements Creator<LoginResult$$Parcelable> {
        /**
         * Delegates to the Parcel constructor, which consumes the outer presence flag first.
         */
        public LoginResult$$Parcelable createFromParcel(Parcel in) {
            return new LoginResult$$Parcelable(in);
        }

        public LoginResult$$Parcelable[] newArray(int size) {
            return new LoginResult$$Parcelable[size];
        }

    }
}
