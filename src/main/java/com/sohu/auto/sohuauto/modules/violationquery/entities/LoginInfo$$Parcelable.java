/*
 * Moves a LoginInfo through an Android Parcel. writeToParcel writes -1 for a null object, or 1
 * followed by the fields in a fixed order. The Parcel constructor checks that marker and rebuilds
 * the object by reading the fields in the same order. Strings go straight through, while the
 * Integer cityCode carries its own null marker. CREATOR lets Android rebuild the wrapper, and
 * getParcel returns the wrapped object.
 */
package com.sohu.auto.sohuauto.modules.violationquery.entities;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class LoginInfo$$Parcelable implements Parcelable, ParcelWrapper<com.sohu.auto.sohuauto.modules.violationquery.entities.LoginInfo> {

    private com.sohu.auto.sohuauto.modules.violationquery.entities.LoginInfo loginInfo$$5;

    public static final Creator$$39 CREATOR = new Creator$$39();

    public LoginInfo$$Parcelable(Parcel parcel$$7) {
        com.sohu.auto.sohuauto.modules.violationquery.entities.LoginInfo loginInfo$$6 = null;
        // Only -1 is read as a null object; the 1 written for a present object, or any other
        // value, leads on to reading the fields.
        if (parcel$$7.readInt() != -1) {
            loginInfo$$6 = readcom_sohu_auto_sohuauto_modules_violationquery_entities_LoginInfo(parcel$$7);
        }
        loginInfo$$5 = loginInfo$$6;
    }

    public LoginInfo$$Parcelable(com.sohu.auto.sohuauto.modules.violationquery.entities.LoginInfo loginInfo$$7) {
        loginInfo$$5 = loginInfo$$7;
    }

    @Override
    public void writeToParcel(Parcel parcel$$8, int flags) {
        if (loginInfo$$5 == null) {
            parcel$$8.writeInt(-1);
        } else {
            parcel$$8.writeInt(1);
            writecom_sohu_auto_sohuauto_modules_violationquery_entities_LoginInfo(loginInfo$$5, parcel$$8, flags);
        }
    }

    private com.sohu.auto.sohuauto.modules.violationquery.entities.LoginInfo readcom_sohu_auto_sohuauto_modules_violationquery_entities_LoginInfo(Parcel parcel$$9) {
        com.sohu.auto.sohuauto.modules.violationquery.entities.LoginInfo loginInfo$$2 = new com.sohu.auto.sohuauto.modules.violationquery.entities.LoginInfo();
        loginInfo$$2.ownerName = parcel$$9.readString();
        // cityCode has its own marker: a negative value means null and no value follows; otherwise
        // the next int is the code. For example, 12 is written as 1, 12 and null as -1 alone.
        int int$$2 = parcel$$9.readInt();
        loginInfo$$2.cityCode = int$$2 < 0 ? null : parcel$$9.readInt();
        loginInfo$$2.hint = parcel$$9.readString();
        loginInfo$$2.tmbPassword = parcel$$9.readString();
        loginInfo$$2.tmbAccount = parcel$$9.readString();
        loginInfo$$2.url = parcel$$9.readString();
        return loginInfo$$2;
    }

    /**
     * Write order (ownerName, cityCode, hint, tmbPassword, tmbAccount, url) must match the read
     * method above, or every later field would be read shifted.
     */
    private void writecom_sohu_auto_sohuauto_modules_violationquery_entities_LoginInfo(com.sohu.auto.sohuauto.modules.violationquery.entities.LoginInfo loginInfo$$3, Parcel parcel$$10, int flags) {
        parcel$$10.writeString(loginInfo$$3.ownerName);
        // A null Integer cannot be written with writeInt, so null gets -1 and a present value gets
        // 1 and then the number.
        if (loginInfo$$3.cityCode == null) {
            parcel$$10.writeInt(-1);
        } else {
            parcel$$10.writeInt(1);
            parcel$$10.writeInt(loginInfo$$3.cityCode);
        }
        parcel$$10.writeString(loginInfo$$3.hint);
        parcel$$10.writeString(loginInfo$$3.tmbPassword);
        parcel$$10.writeString(loginInfo$$3.tmbAccount);
        parcel$$10.writeString(loginInfo$$3.url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.sohu.auto.sohuauto.modules.violationquery.entities.LoginInfo getParcel() {
        return loginInfo$$5;
    }

    /**
     * Android reaches this through CREATOR; newArray returns an array of the requested size with
     * every slot null.
     */
    public static final class Creator$$39 implements Parcelable.Creator<LoginInfo$$Parcelable> {
        @Override
        public LoginInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new LoginInfo$$Parcelable(parcel);
        }

        @Override
        public LoginInfo$$Parcelable[] newArray(int size) {
            return new LoginInfo$$Parcelable[size];
        }
    }
}
