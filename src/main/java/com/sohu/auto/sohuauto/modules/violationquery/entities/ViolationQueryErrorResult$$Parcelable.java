/*
 * Lets a ViolationQueryErrorResult travel through an Android Parcel by writing and reading its
 * fields by hand in a fixed order. writeToParcel walks the object through
 * writeViolationQueryErrorResult and writeNetworkError. The Parcel constructor, reached through
 * CREATOR, walks the same sequence back through readViolationQueryErrorResult and
 * readNetworkError. Each nullable number or object is preceded by an int marker, -1 for null and 1
 * for present, so the reader knows whether a value follows. The write and read methods must keep
 * the same field order, because a Parcel carries no field names.
 */
package com.sohu.auto.sohuauto.modules.violationquery.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.sohu.auto.sohuauto.entities.NetworkError;

import org.parceler.ParcelWrapper;

public class ViolationQueryErrorResult$$Parcelable implements Parcelable, ParcelWrapper<com.sohu.auto.sohuauto.modules.violationquery.entities.ViolationQueryErrorResult> {

    /**
     * The wrapped entity. It may be null, in which case the parcel holds only a lone -1 marker.
     */
    private com.sohu.auto.sohuauto.modules.violationquery.entities.ViolationQueryErrorResult violationQueryErrorResult$$49;

    public ViolationQueryErrorResult$$Parcelable(com.sohu.auto.sohuauto.modules.violationquery.entities.ViolationQueryErrorResult violationQueryErrorResult$$51) {
        this.violationQueryErrorResult$$49 = violationQueryErrorResult$$51;
    }

    /**
     * Rebuilds the entity from a parcel written by writeToParcel. The leading int decides between
     * null and a full read, so it must be the first value read.
     */
    public ViolationQueryErrorResult$$Parcelable(Parcel parcel$$50) {
        com.sohu.auto.sohuauto.modules.violationquery.entities.ViolationQueryErrorResult violationQueryErrorResult$$52;
        if (parcel$$50.readInt() == -1) {
            violationQueryErrorResult$$52 = null;
        } else {
            violationQueryErrorResult$$52 = readViolationQueryErrorResult(parcel$$50);
        }
        violationQueryErrorResult$$49 = violationQueryErrorResult$$52;
    }

    /**
     * Reads cityCode, dbID and networkError in exactly the order writeViolationQueryErrorResult
     * wrote them, and treats any negative marker on a boxed number as null. For example, the
     * sequence 1, 7, -1, -1 gives cityCode 7 with dbID and networkError both null.
     */
    private com.sohu.auto.sohuauto.modules.violationquery.entities.ViolationQueryErrorResult readViolationQueryErrorResult(Parcel parcel$$59) {
        com.sohu.auto.sohuauto.modules.violationquery.entities.ViolationQueryErrorResult violationQueryErrorResult$$60 = new com.sohu.auto.sohuauto.modules.violationquery.entities.ViolationQueryErrorResult();
        int int$$61 = parcel$$59.readInt();
        Integer integer$$62;
        if (int$$61 < 0) {
            integer$$62 = null;
        } else {
            integer$$62 = parcel$$59.readInt();
        }
        violationQueryErrorResult$$60.cityCode = integer$$62;
        int int$$63 = parcel$$59.readInt();
        Long long$$64;
        if (int$$63 < 0) {
            long$$64 = null;
        } else {
            long$$64 = parcel$$59.readLong();
        }
        violationQueryErrorResult$$60.dbID = long$$64;
        com.sohu.auto.sohuauto.entities.NetworkError networkError$$65;
        if (parcel$$59.readInt() == -1) {
            networkError$$65 = null;
        } else {
            networkError$$65 = readNetworkError(parcel$$59);
        }
        violationQueryErrorResult$$60.networkError = networkError$$65;
        return violationQueryErrorResult$$60;
    }

    /**
     * The four strings are read without markers because Parcel strings carry their own null
     * encoding. Only the boxed status needs an explicit marker before its value.
     */
    private com.sohu.auto.sohuauto.entities.NetworkError readNetworkError(Parcel parcel$$66) {
        com.sohu.auto.sohuauto.entities.NetworkError networkError$$67 = new com.sohu.auto.sohuauto.entities.NetworkError();
        networkError$$67.msg = parcel$$66.readString();
        networkError$$67.errorCode = parcel$$66.readString();
        networkError$$67.detail = parcel$$66.readString();
        networkError$$67.errorMsg = parcel$$66.readString();
        int int$$68 = parcel$$66.readInt();
        Integer integer$$69;
        if (int$$68 < 0) {
            integer$$69 = null;
        } else {
            integer$$69 = parcel$$66.readInt();
        }
        networkError$$67.status = integer$$69;
        return networkError$$67;
    }

    @Override
    public void writeToParcel(Parcel parcel$$52, int flags) {
        // A null wrapped entity produces just -1, which the Parcel constructor turns back into
        // null.
        if (violationQueryErrorResult$$49 == null) {
            parcel$$52.writeInt(-1);
        } else {
            parcel$$52.writeInt(1);
            writeViolationQueryErrorResult(violationQueryErrorResult$$49, parcel$$52, flags);
        }
    }

    /**
     * Writes the three fields as marker-plus-value pairs. A null field costs one int, while a
     * present dbID costs an int marker followed by a long.
     */
    private void writeViolationQueryErrorResult(com.sohu.auto.sohuauto.modules.violationquery.entities.ViolationQueryErrorResult violationQueryErrorResult$$53, Parcel parcel$$54, int flags$$56) {
        if (violationQueryErrorResult$$53.cityCode == null) {
            parcel$$54.writeInt(-1);
        } else {
            parcel$$54.writeInt(1);
            parcel$$54.writeInt(violationQueryErrorResult$$53.cityCode);
        }
        if (violationQueryErrorResult$$53.dbID == null) {
            parcel$$54.writeInt(-1);
        } else {
            parcel$$54.writeInt(1);
            parcel$$54.writeLong(violationQueryErrorResult$$53.dbID);
        }
        if (violationQueryErrorResult$$53.networkError == null) {
            parcel$$54.writeInt(-1);
        } else {
            parcel$$54.writeInt(1);
            writeNetworkError(violationQueryErrorResult$$53.networkError, parcel$$54, flags$$56);
        }
    }

    /**
     * The field order here (msg, errorCode, detail, errorMsg, status) must match readNetworkError
     * exactly, or every later value is read into the wrong field.
     */
    private void writeNetworkError(com.sohu.auto.sohuauto.entities.NetworkError networkError$$55, Parcel parcel$$56, int flags$$58) {
        parcel$$56.writeString(networkError$$55.msg);
        parcel$$56.writeString(networkError$$55.errorCode);
        parcel$$56.writeString(networkError$$55.detail);
        parcel$$56.writeString(networkError$$55.errorMsg);
        if (networkError$$55.status == null) {
            parcel$$56.writeInt(-1);
        } else {
            parcel$$56.writeInt(1);
            parcel$$56.writeInt(networkError$$55.status);
        }
    }

    /**
     * No file descriptors are written into the parcel, so the contents flag is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.sohu.auto.sohuauto.modules.violationquery.entities.ViolationQueryErrorResult getParcel() {
        return violationQueryErrorResult$$49;
    }

    /**
     * Parcelable requires this public static CREATOR field. The platform calls it to rebuild the
     * wrapper on the receiving side.
     */
    public static final com.sohu.auto.sohuauto.modules.violationquery.entities.ViolationQueryErrorResult$$Parcelable.Creator$$44 CREATOR = new com.sohu.auto.sohuauto.modules.violationquery.entities.ViolationQueryErrorResult$$Parcelable.Creator$$44();

    public static final class Creator$$44 implements Parcelable.Creator<com.sohu.auto.sohuauto.modules.violationquery.entities.ViolationQueryErrorResult$$Parcelable> {

        @Override
        public com.sohu.auto.sohuauto.modules.violationquery.entities.ViolationQueryErrorResult$$Parcelable createFromParcel(Parcel parcel$$57) {
            return new com.sohu.auto.sohuauto.modules.violationquery.entities.ViolationQueryErrorResult$$Parcelable(parcel$$57);
        }

        @Override
        public com.sohu.auto.sohuauto.modules.violationquery.entities.ViolationQueryErrorResult$$Parcelable[] newArray(int size) {
            return new com.sohu.auto.sohuauto.modules.violationquery.entities.ViolationQueryErrorResult$$Parcelable[size];
        }
    }
}
