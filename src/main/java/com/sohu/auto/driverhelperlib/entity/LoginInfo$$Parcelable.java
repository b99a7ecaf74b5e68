/*
 * Moves a LoginInfo through an Android Parcel. A leading marker records whether the object is
 * null, and the six fields then follow in a fixed order that readLoginInfo mirrors. The boxed
 * cityCode gets its own marker, -1 for null or 1 followed by the value, while each string goes
 * straight through writeString.
 */
package com.sohu.auto.driverhelperlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class LoginInfo$$Parcelable implements Parcelable, ParcelWrapper<LoginInfo> {


    private LoginInfo loginInfo;

    public LoginInfo$$Parcelable(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    public LoginInfo$$Parcelable(Parcel in) {
        LoginInfo loginInfo = null;
        if(in.readInt() != -1) {
            loginInfo = readLoginInfo(in);
        }
        this.loginInfo = loginInfo;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        if(loginInfo == null) {
            out.writeInt(-1);
        } else {
            out.writeInt(1);
            writeLoginInfo(loginInfo, out, flags);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public LoginInfo getParcel() {
        return loginInfo;
    }

    private void writeLoginInfo(LoginInfo loginInfo, Parcel out, int flags) {
    out.writeString(loginInfo.ownerName);
		// cityCode is an Integer, so it gets its own marker; writing it with writeInt alone would
		// unbox it and throw on null.
		if(loginInfo.cityCode == null) {
	out.writeInt(-1);
	} else {
		out.writeInt(1);
        out.writeInt(loginInfo.cityCode);
	}
		out.writeString(loginInfo.hint);
		out.writeString(loginInfo.tmbPassword);
		out.writeString(loginInfo.tmbAccount);
		out.writeString(loginInfo.url);
    }

    private LoginInfo readLoginInfo(Parcel in) {
        LoginInfo loginInfo = new LoginInfo();
    loginInfo.ownerName = in.readString();
            // The condition is evaluated first, so the marker is read before the value. A null was
            // written as a lone -1, so nothing more is read and the field comes back null. A
            // cityCode of 7 was written as 1 then 7 and comes back as 7.
            loginInfo.cityCode = in.readInt()  < 0 ? null : in.readInt();
                    loginInfo.hint = in.readString();
                    loginInfo.tmbPassword = in.readString();
                    loginInfo.tmbAccount = in.readString();
                    loginInfo.url = in.readString();
        return loginInfo;
    }

    public static final Creator$$9 CREATOR = new Creator$$9();

    public static final class Creator$$9 implements Parcelable.Creator<LoginInfo$$Parcelable> {
        public LoginInfo$$Parcelable createFromParcel(Parcel in) {
            return new LoginInfo$$Parcelable(in);
        }

        public LoginInfo$$Parcelable[] newArray(int size) {
            return new LoginInfo$$Parcelable[size];
        }
    }
}
