/*
 * Lets a QueryLoginInfo cross an Android Parcel. The constructor taking a Parcel and writeToParcel
 * each handle one leading presence flag for the whole object. They then hand off to
 * readQueryLoginInfo or writeQueryLoginInfo for the six fields. Reads must consume exactly what
 * writes produce, in the same order, or every later field shifts.
 */
package com.sohu.auto.driverhelperlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class QueryLoginInfo$$Parcelable implements Parcelable, ParcelWrapper<com.sohu.auto.driverhelperlib.entity.QueryLoginInfo> {

    /**
     * Android looks up this public static field by the name CREATOR to rebuild the wrapper when
     * unmarshalling.
     */
    public static final Creator$$19 CREATOR = new Creator$$19();

    /**
     * May be null, which is encoded as a single -1 with no fields after it.
     */
    private com.sohu.auto.driverhelperlib.entity.QueryLoginInfo queryLoginInfo$$0;

    public QueryLoginInfo$$Parcelable(Parcel parcel$$0) {
        com.sohu.auto.driverhelperlib.entity.QueryLoginInfo queryLoginInfo$$1;
        // A leading -1 means the writer held a null entity; any other value means the fields
        // follow.
        if (parcel$$0.readInt() == -1) {
            queryLoginInfo$$1 = null;
        } else {
            queryLoginInfo$$1 = readQueryLoginInfo(parcel$$0);
        }
        queryLoginInfo$$0 = queryLoginInfo$$1;
    }

    public QueryLoginInfo$$Parcelable(com.sohu.auto.driverhelperlib.entity.QueryLoginInfo queryLoginInfo$$2) {
        queryLoginInfo$$0 = queryLoginInfo$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$1, int flags) {
        if (queryLoginInfo$$0 == null) {
            parcel$$1.writeInt(-1);
        } else {
            parcel$$1.writeInt(1);
            writeQueryLoginInfo(queryLoginInfo$$0, parcel$$1, flags);
        }
    }

    /**
     * Zero means no file descriptors are among the written values.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.sohu.auto.driverhelperlib.entity.QueryLoginInfo getParcel() {
        return queryLoginInfo$$0;
    }

    /**
     * Reads in the exact order writeQueryLoginInfo writes: ownerName, cityCode, hint, tmbPassword,
     * tmbAccount, url.
     */
    private com.sohu.auto.driverhelperlib.entity.QueryLoginInfo readQueryLoginInfo(Parcel parcel$$2) {
        com.sohu.auto.driverhelperlib.entity.QueryLoginInfo queryLoginInfo$$3 = new com.sohu.auto.driverhelperlib.entity.QueryLoginInfo();

        Integer int$$0;

        java.lang.Boolean boolean$$0;
        // Nullable Boolean: a negative flag means null; otherwise the next int gives true only if
        // it equals 1.
        if (parcel$$2.readInt() < 0) {
            boolean$$0 = null;
        } else {
            boolean$$0 = parcel$$2.readInt() == 1;
        }
        queryLoginInfo$$3.ownerName = boolean$$0;
        if (parcel$$2.readInt() < 0) {
            int$$0 = null;
        } else {
            int$$0 = parcel$$2.readInt();
        }
        queryLoginInfo$$3.cityCode = int$$0;
        // Parcel strings carry their own null marker, so no separate flag is read.
        queryLoginInfo$$3.hint = parcel$$2.readString();

        java.lang.Boolean boolean$$1;
        if (parcel$$2.readInt() < 0) {
            boolean$$1 = null;
        } else {
            boolean$$1 = parcel$$2.readInt() == 1;
        }
        queryLoginInfo$$3.tmbPassword = boolean$$1;

        java.lang.Boolean boolean$$2;
        if (parcel$$2.readInt() < 0) {
            boolean$$2 = null;
        } else {
            boolean$$2 = parcel$$2.readInt() == 1;
        }
        queryLoginInfo$$3.tmbAccount = boolean$$2;
        queryLoginInfo$$3.url = parcel$$2.readString();
        return queryLoginInfo$$3;
    }

    /**
     * Each boxed field becomes a flag (-1 null, 1 present) and then its value, with booleans
     * written as 1 or 0. Example: ownerName true, cityCode null and hint "a" give 1, 1, -1, "a".
     */
    private void writeQueryLoginInfo(com.sohu.auto.driverhelperlib.entity.QueryLoginInfo queryLoginInfo$$4, Parcel parcel$$3, int flags) {
        if (queryLoginInfo$$4.ownerName == null) {
            parcel$$3.writeInt(-1);
        } else {
            parcel$$3.writeInt(1);
            parcel$$3.writeInt(queryLoginInfo$$4.ownerName ? 1 : 0);
        }
        if (queryLoginInfo$$4.cityCode == null) {
            parcel$$3.writeInt(-1);
        } else {
            parcel$$3.writeInt(1);
            parcel$$3.writeInt(queryLoginInfo$$4.cityCode);
        }
        parcel$$3.writeString(queryLoginInfo$$4.hint);
        if (queryLoginInfo$$4.tmbPassword == null) {
            parcel$$3.writeInt(-1);
        } else {
            parcel$$3.writeInt(1);
            parcel$$3.writeInt(queryLoginInfo$$4.tmbPassword ? 1 : 0);
        }
        if (queryLoginInfo$$4.tmbAccount == null) {
            parcel$$3.writeInt(-1);
        } else {
            parcel$$3.writeInt(1);
            parcel$$3.writeInt(queryLoginInfo$$4.tmbAccount ? 1 : 0);
        }
        parcel$$3.writeString(queryLoginInfo$$4.url);
    }

    /**
     * newArray returns an array whose slots are all null.
     */
    public static final class Creator$$19 implements Parcelable.Creator<QueryLoginInfo$$Parcelable> {

        @Override
        public QueryLoginInfo$$Parcelable createFromParcel(Parcel parcel$$4) {
            return new QueryLoginInfo$$Parcelable(parcel$$4);
        }

        @Override
        public QueryLoginInfo$$Parcelable[] newArray(int size) {
            return new QueryLoginInfo$$Parcelable[size];
        }
    }
}
