/*
 * Moves a QueryLoginInfo through an Android Parcel; its Boolean and Integer fields each carry a
 * null marker. writeToParcel writes -1 for a null object, or 1 followed by the fields. Each
 * Boolean is written as -1 for null, or 1 and then 1 for true or 0 for false, and cityCode uses
 * the same marker before its number. The Parcel constructor and the read method consume the same
 * sequence in the same order, and CREATOR and getParcel connect the wrapper to Android.
 */
package com.sohu.auto.sohuauto.modules.violationquery.entities;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class QueryLoginInfo$$Parcelable implements Parcelable, ParcelWrapper<com.sohu.auto.sohuauto.modules.violationquery.entities.QueryLoginInfo> {

    private com.sohu.auto.sohuauto.modules.violationquery.entities.QueryLoginInfo queryLoginInfo$$5;

    public static final Creator$$41 CREATOR = new Creator$$41();

    public QueryLoginInfo$$Parcelable(Parcel parcel$$8) {
        com.sohu.auto.sohuauto.modules.violationquery.entities.QueryLoginInfo queryLoginInfo$$6 = null;
        // Only -1 gives a null object; any other marker leads on to reading the fields.
        if (parcel$$8.readInt() != -1) {
            queryLoginInfo$$6 = readcom_sohu_auto_sohuauto_modules_violationquery_entities_QueryLoginInfo(parcel$$8);
        }
        queryLoginInfo$$5 = queryLoginInfo$$6;
    }

    public QueryLoginInfo$$Parcelable(com.sohu.auto.sohuauto.modules.violationquery.entities.QueryLoginInfo queryLoginInfo$$7) {
        queryLoginInfo$$5 = queryLoginInfo$$7;
    }

    @Override
    public void writeToParcel(Parcel parcel$$9, int flags) {
        if (queryLoginInfo$$5 == null) {
            parcel$$9.writeInt(-1);
        } else {
            parcel$$9.writeInt(1);
            writecom_sohu_auto_sohuauto_modules_violationquery_entities_QueryLoginInfo(queryLoginInfo$$5, parcel$$9, flags);
        }
    }

    private com.sohu.auto.sohuauto.modules.violationquery.entities.QueryLoginInfo readcom_sohu_auto_sohuauto_modules_violationquery_entities_QueryLoginInfo(Parcel parcel$$10) {
        // Starts as null and stays null when tmbAccount's marker is negative, so a null written by
        // the write method reads back as null.
        Boolean boolean$$1 = null;
        com.sohu.auto.sohuauto.modules.violationquery.entities.QueryLoginInfo queryLoginInfo$$2 = new com.sohu.auto.sohuauto.modules.violationquery.entities.QueryLoginInfo();
        int int$$3 = parcel$$10.readInt();
        // A negative marker means null and nothing more is read; otherwise the next int is
        // compared with 1, so 1 gives true and any other value, including the 0 written for false,
        // gives false.
        queryLoginInfo$$2.ownerName = int$$3 < 0 ? null : parcel$$10.readInt() == 1;
        int int$$4 = parcel$$10.readInt();
        // Same marker scheme as in LoginInfo: for example, city code 7 arrives as 1, 7, and null
        // as -1 alone.
        queryLoginInfo$$2.cityCode = int$$4 < 0 ? null : parcel$$10.readInt();
        queryLoginInfo$$2.hint = parcel$$10.readString();
        int int$$5 = parcel$$10.readInt();
        queryLoginInfo$$2.tmbPassword = int$$5 < 0 ? null : parcel$$10.readInt() == 1;
        int int$$6 = parcel$$10.readInt();
        if (int$$6 >= 0) {
            boolean$$1 = parcel$$10.readInt() == 1;
        }
        queryLoginInfo$$2.tmbAccount = boolean$$1;
        queryLoginInfo$$2.url = parcel$$10.readString();
        return queryLoginInfo$$2;
    }

    /**
     * Write order (ownerName, cityCode, hint, tmbPassword, tmbAccount, url) must match the read
     * method. For example, ownerName true, cityCode null, hint "a" writes 1, 1, -1, "a", and so
     * on.
     */
    private void writecom_sohu_auto_sohuauto_modules_violationquery_entities_QueryLoginInfo(com.sohu.auto.sohuauto.modules.violationquery.entities.QueryLoginInfo queryLoginInfo$$3, Parcel parcel$$11, int flags) {
        if (queryLoginInfo$$3.ownerName == null) {
            parcel$$11.writeInt(-1);
        } else {
            parcel$$11.writeInt(1);
            parcel$$11.writeInt(queryLoginInfo$$3.ownerName ? 1 : 0);
        }
        if (queryLoginInfo$$3.cityCode == null) {
            parcel$$11.writeInt(-1);
        } else {
            parcel$$11.writeInt(1);
            parcel$$11.writeInt(queryLoginInfo$$3.cityCode);
        }
        parcel$$11.writeString(queryLoginInfo$$3.hint);
        if (queryLoginInfo$$3.tmbPassword == null) {
            parcel$$11.writeInt(-1);
        } else {
            parcel$$11.writeInt(1);
            parcel$$11.writeInt(queryLoginInfo$$3.tmbPassword ? 1 : 0);
        }
        if (queryLoginInfo$$3.tmbAccount == null) {
            parcel$$11.writeInt(-1);
        } else {
            parcel$$11.writeInt(1);
            parcel$$11.writeInt(queryLoginInfo$$3.tmbAccount ? 1 : 0);
        }
        parcel$$11.writeString(queryLoginInfo$$3.url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.sohu.auto.sohuauto.modules.violationquery.entities.QueryLoginInfo getParcel() {
        return queryLoginInfo$$5;
    }

    /**
     * Android finds this through CREATOR; newArray returns an array of the requested size with
     * every slot null.
     */
    public static final class Creator$$41 implements Parcelable.Creator<QueryLoginInfo$$Parcelable> {
        @Override
        public QueryLoginInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new QueryLoginInfo$$Parcelable(parcel);
        }

        @Override
        public QueryLoginInfo$$Parcelable[] newArray(int size) {
            return new QueryLoginInfo$$Parcelable[size];
        }
    }
}
