/*
 * Lets a QueryParams cross an Android Parcel, including its nested QueryLoginInfo and its list of
 * QueryExtraParams. The outer constructor and writeToParcel handle one presence flag. They
 * delegate to readQueryParams and writeQueryParams, which call the nested read and write helpers
 * for child objects. Every read helper must mirror its write helper value for value and in the
 * same order. A change to any entity's fields therefore needs both sides updated here, and in
 * QueryLoginInfo$$Parcelable for the login fields.
 */
package com.sohu.auto.driverhelperlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.ParcelWrapper;

public class QueryParams$$Parcelable implements Parcelable, ParcelWrapper<com.sohu.auto.driverhelperlib.entity.QueryParams> {

    /**
     * Android finds this public static field by the name CREATOR when unmarshalling.
     */
    public static final Creator$$20 CREATOR = new Creator$$20();

    /**
     * May be null, which is written as a lone -1.
     */
    private com.sohu.auto.driverhelperlib.entity.QueryParams queryParams$$0;

    public QueryParams$$Parcelable(Parcel parcel$$0) {
        com.sohu.auto.driverhelperlib.entity.QueryParams queryParams$$1;
        // Only -1 marks a null entity here, while the field-level checks below treat any negative
        // value as null.
        if (parcel$$0.readInt() == -1) {
            queryParams$$1 = null;
        } else {
            queryParams$$1 = readQueryParams(parcel$$0);
        }
        queryParams$$0 = queryParams$$1;
    }

    public QueryParams$$Parcelable(com.sohu.auto.driverhelperlib.entity.QueryParams queryParams$$2) {
        queryParams$$0 = queryParams$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$1, int flags) {
        // Example: a null entity writes just -1; otherwise 1 and then all seven fields.
        if (queryParams$$0 == null) {
            parcel$$1.writeInt(-1);
        } else {
            parcel$$1.writeInt(1);
            writeQueryParams(queryParams$$0, parcel$$1, flags);
        }
    }

    /**
     * Zero means no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.sohu.auto.driverhelperlib.entity.QueryParams getParcel() {
        return queryParams$$0;
    }

    /**
     * Field order on the wire is esn, prefix, loginInfo, extra, vin, vehicleType,
     * initialsSupported, which differs from declaration order but must match writeQueryParams.
     */
    private com.sohu.auto.driverhelperlib.entity.QueryParams readQueryParams(Parcel parcel$$2) {
        com.sohu.auto.driverhelperlib.entity.QueryParams queryParams$$3 = new com.sohu.auto.driverhelperlib.entity.QueryParams();

        Integer int$$0;

        // Nullable Integer: a negative flag means null, otherwise the next int is the value.
        if (parcel$$2.readInt() < 0) {
            int$$0 = null;
        } else {
            int$$0 = parcel$$2.readInt();
        }
        queryParams$$3.esn = int$$0;

        java.util.List<java.lang.String> list$$0;
        int n$$0 = parcel$$2.readInt();
        // The count doubles as the null marker: a negative count gives a null list, and zero gives
        // an empty list.
        if (n$$0 < 0) {
            list$$0 = null;
        } else {
            list$$0 = new ArrayList<java.lang.String>();
            // String elements carry no per-element flag, since readString itself restores nulls.
            for (int int$$1 = 0; int$$1 < n$$0; int$$1++) {
                java.lang.String string$$0;
                string$$0 = parcel$$2.readString();
                list$$0.add(string$$0);
            }
        }
        queryParams$$3.prefix = list$$0;
        com.sohu.auto.driverhelperlib.entity.QueryLoginInfo queryLoginInfo$$0;
        // Nested object uses its own -1 or 1 presence flag before its fields.
        if (parcel$$2.readInt() == -1) {
            queryLoginInfo$$0 = null;
        } else {
            queryLoginInfo$$0 = readQueryLoginInfo(parcel$$2);
        }
        queryParams$$3.loginInfo = queryLoginInfo$$0;

        java.util.List<com.sohu.auto.driverhelperlib.entity.QueryExtraParams> list$$1;
        int n$$1 = parcel$$2.readInt();
        // Same count convention as prefix, but each element below also has its own presence flag.
        if (n$$1 < 0) {
            list$$1 = null;
        } else {
            list$$1 = new ArrayList<com.sohu.auto.driverhelperlib.entity.QueryExtraParams>();
            for (int int$$2 = 0; int$$2 < n$$1; int$$2++) {
                com.sohu.auto.driverhelperlib.entity.QueryExtraParams queryExtraParams$$0;
                // A -1 element flag adds a null entry, so list positions are kept.
                if (parcel$$2.readInt() == -1) {
                    queryExtraParams$$0 = null;
                } else {
                    queryExtraParams$$0 = readQueryExtraParams(parcel$$2);
                }
                list$$1.add(queryExtraParams$$0);
            }
        }
        queryParams$$3.extra = list$$1;
        // The int$$0 local is reused here for vin after holding esn.
        if (parcel$$2.readInt() < 0) {
            int$$0 = null;
        } else {
            int$$0 = parcel$$2.readInt();
        }
        queryParams$$3.vin = int$$0;

        java.util.List<java.lang.Integer> list$$2;
        // Integer list elements each carry a flag. Example: vehicleType [3, null] is read from 2,
        // 1, 3, -1.
        int n$$2 = parcel$$2.readInt();
        if (n$$2 < 0) {
            list$$2 = null;
        } else {
            list$$2 = new ArrayList<java.lang.Integer>();
            for (int int$$3 = 0; int$$3 < n$$2; int$$3++) {
                Integer int$$4;
                // A negative element flag yields a null entry rather than skipping it.
                if (parcel$$2.readInt() < 0) {
                    int$$4 = null;
                } else {
                    int$$4 = parcel$$2.readInt();
                }
                list$$2.add(int$$4);
            }
        }
        queryParams$$3.vehicleType = list$$2;

        java.util.List<java.lang.String> list$$3;
        // Read last, matching the final block of writeQueryParams.
        int n$$3 = parcel$$2.readInt();
        if (n$$3 < 0) {
            list$$3 = null;
        } else {
            list$$3 = new ArrayList<java.lang.String>();
            for (int int$$5 = 0; int$$5 < n$$3; int$$5++) {
                java.lang.String string$$1;
                string$$1 = parcel$$2.readString();
                list$$3.add(string$$1);
            }
        }
        queryParams$$3.initialsSupported = list$$3;
        return queryParams$$3;
    }

    /**
     * Same layout and order as QueryLoginInfo$$Parcelable uses after its presence flag: ownerName,
     * cityCode, hint, tmbPassword, tmbAccount, url.
     */
    private com.sohu.auto.driverhelperlib.entity.QueryLoginInfo readQueryLoginInfo(Parcel parcel$$4) {
        com.sohu.auto.driverhelperlib.entity.QueryLoginInfo queryLoginInfo$$1 = new com.sohu.auto.driverhelperlib.entity.QueryLoginInfo();

        Integer int$$6;

        java.lang.Boolean boolean$$0;
        // A present Boolean is true only when the stored int is 1; any other value reads as false.
        if (parcel$$4.readInt() < 0) {
            boolean$$0 = null;
        } else {
            boolean$$0 = parcel$$4.readInt() == 1;
        }
        queryLoginInfo$$1.ownerName = boolean$$0;
        if (parcel$$4.readInt() < 0) {
            int$$6 = null;
        } else {
            int$$6 = parcel$$4.readInt();
        }
        queryLoginInfo$$1.cityCode = int$$6;
        queryLoginInfo$$1.hint = parcel$$4.readString();

        java.lang.Boolean boolean$$1;
        if (parcel$$4.readInt() < 0) {
            boolean$$1 = null;
        } else {
            boolean$$1 = parcel$$4.readInt() == 1;
        }
        queryLoginInfo$$1.tmbPassword = boolean$$1;

        java.lang.Boolean boolean$$2;
        if (parcel$$4.readInt() < 0) {
            boolean$$2 = null;
        } else {
            boolean$$2 = parcel$$4.readInt() == 1;
        }
        queryLoginInfo$$1.tmbAccount = boolean$$2;
        queryLoginInfo$$1.url = parcel$$4.readString();
        return queryLoginInfo$$1;
    }

    /**
     * Reads name, title and placeHolder in the order writeQueryExtraParams writes them, with no
     * per-field flags.
     */
    private com.sohu.auto.driverhelperlib.entity.QueryExtraParams readQueryExtraParams(Parcel parcel$$5) {
        com.sohu.auto.driverhelperlib.entity.QueryExtraParams queryExtraParams$$1 = new com.sohu.auto.driverhelperlib.entity.QueryExtraParams();
        queryExtraParams$$1.name = parcel$$5.readString();
        queryExtraParams$$1.title = parcel$$5.readString();
        queryExtraParams$$1.placeHolder = parcel$$5.readString();
        return queryExtraParams$$1;
    }

    /**
     * Writes the counterpart of readQueryParams. Nullable Integers get a -1 or 1 flag, and lists
     * get their size or -1.
     */
    private void writeQueryParams(com.sohu.auto.driverhelperlib.entity.QueryParams queryParams$$4, Parcel parcel$$6, int flags) {
        if (queryParams$$4.esn == null) {
            parcel$$6.writeInt(-1);
        } else {
            parcel$$6.writeInt(1);
            parcel$$6.writeInt(queryParams$$4.esn);
        }
        if (queryParams$$4.prefix == null) {
            parcel$$6.writeInt(-1);
        } else {
            // Size comes first so the reader knows how many strings to consume.
            parcel$$6.writeInt(queryParams$$4.prefix.size());
            for (java.lang.String string$$2 : queryParams$$4.prefix) {
                parcel$$6.writeString(string$$2);
            }
        }
        if (queryParams$$4.loginInfo == null) {
            parcel$$6.writeInt(-1);
        } else {
            parcel$$6.writeInt(1);
            // The 1 flag written just before tells readQueryParams to call readQueryLoginInfo.
            writeQueryLoginInfo(queryParams$$4.loginInfo, parcel$$6, flags);
        }
        if (queryParams$$4.extra == null) {
            parcel$$6.writeInt(-1);
        } else {
            // The size counts null elements too, since each one is still written as -1.
            parcel$$6.writeInt(queryParams$$4.extra.size());
            for (com.sohu.auto.driverhelperlib.entity.QueryExtraParams queryExtraParams$$2 : queryParams$$4.extra) {
                if (queryExtraParams$$2 == null) {
                    parcel$$6.writeInt(-1);
                } else {
                    parcel$$6.writeInt(1);
                    writeQueryExtraParams(queryExtraParams$$2, parcel$$6, flags);
                }
            }
        }
        if (queryParams$$4.vin == null) {
            parcel$$6.writeInt(-1);
        } else {
            parcel$$6.writeInt(1);
            parcel$$6.writeInt(queryParams$$4.vin);
        }
        if (queryParams$$4.vehicleType == null) {
            parcel$$6.writeInt(-1);
        } else {
            // Example: [7, null, 9] writes 3, 1, 7, -1, 1, 9.
            parcel$$6.writeInt(queryParams$$4.vehicleType.size());
            for (java.lang.Integer integer$$0 : queryParams$$4.vehicleType) {
                if (integer$$0 == null) {
                    parcel$$6.writeInt(-1);
                } else {
                    parcel$$6.writeInt(1);
                    parcel$$6.writeInt(integer$$0);
                }
            }
        }
        // An empty list writes only 0, while a null list writes -1.
        if (queryParams$$4.initialsSupported == null) {
            parcel$$6.writeInt(-1);
        } else {
            parcel$$6.writeInt(queryParams$$4.initialsSupported.size());
            for (java.lang.String string$$3 : queryParams$$4.initialsSupported) {
                parcel$$6.writeString(string$$3);
            }
        }
    }

    /**
     * Booleans are written as 1 or 0 after a presence flag, and Integers as their value after the
     * flag.
     */
    private void writeQueryLoginInfo(com.sohu.auto.driverhelperlib.entity.QueryLoginInfo queryLoginInfo$$2, Parcel parcel$$7, int flags) {
        if (queryLoginInfo$$2.ownerName == null) {
            parcel$$7.writeInt(-1);
        } else {
            parcel$$7.writeInt(1);
            parcel$$7.writeInt(queryLoginInfo$$2.ownerName ? 1 : 0);
        }
        if (queryLoginInfo$$2.cityCode == null) {
            parcel$$7.writeInt(-1);
        } else {
            parcel$$7.writeInt(1);
            parcel$$7.writeInt(queryLoginInfo$$2.cityCode);
        }
        parcel$$7.writeString(queryLoginInfo$$2.hint);
        if (queryLoginInfo$$2.tmbPassword == null) {
            parcel$$7.writeInt(-1);
        } else {
            parcel$$7.writeInt(1);
            parcel$$7.writeInt(queryLoginInfo$$2.tmbPassword ? 1 : 0);
        }
        if (queryLoginInfo$$2.tmbAccount == null) {
            parcel$$7.writeInt(-1);
        } else {
            parcel$$7.writeInt(1);
            parcel$$7.writeInt(queryLoginInfo$$2.tmbAccount ? 1 : 0);
        }
        parcel$$7.writeString(queryLoginInfo$$2.url);
    }

    /**
     * Strings are written without flags; writeString records nulls itself.
     */
    private void writeQueryExtraParams(com.sohu.auto.driverhelperlib.entity.QueryExtraParams queryExtraParams$$3, Parcel parcel$$8, int flags) {
        parcel$$8.writeString(queryExtraParams$$3.name);
        parcel$$8.writeString(queryExtraParams$$3.title);
        parcel$$8.writeString(queryExtraParams$$3.placeHolder);
    }

    /**
     * Rebuilds wrappers through the Parcel constructor, and newArray returns null-filled arrays.
     */
    public static final class Creator$$20 implements Parcelable.Creator<QueryParams$$Parcelable> {

        @Override
        public QueryParams$$Parcelable createFromParcel(Parcel parcel$$9) {
            return new QueryParams$$Parcelable(parcel$$9);
        }

        @Override
        public QueryParams$$Parcelable[] newArray(int size) {
            return new QueryParams$$Parcelable[size];
        }
    }
}
