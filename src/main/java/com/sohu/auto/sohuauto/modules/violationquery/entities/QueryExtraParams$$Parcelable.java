/*
 * Moves a QueryExtraParams through an Android Parcel, covering its three string fields name, title
 * and placeHolder. writeToParcel writes -1 for a null object, or 1 followed by those strings. The
 * Parcel constructor reads the marker and, unless it is -1, rebuilds the object by reading the
 * strings in the same order. Android rebuilds the wrapper through CREATOR, and getParcel returns
 * the wrapped object or null.
 */
package com.sohu.auto.sohuauto.modules.violationquery.entities;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class QueryExtraParams$$Parcelable implements Parcelable, ParcelWrapper<com.sohu.auto.sohuauto.modules.violationquery.entities.QueryExtraParams> {

    private com.sohu.auto.sohuauto.modules.violationquery.entities.QueryExtraParams queryExtraParams$$5;

    public static final Creator$$40 CREATOR = new Creator$$40();

    public QueryExtraParams$$Parcelable(Parcel parcel$$6) {
        com.sohu.auto.sohuauto.modules.violationquery.entities.QueryExtraParams queryExtraParams$$6 = null;
        // Only -1 gives a null object; the 1 written for a present object leads on to reading the
        // three strings.
        if (parcel$$6.readInt() != -1) {
            queryExtraParams$$6 = readcom_sohu_auto_sohuauto_modules_violationquery_entities_QueryExtraParams(parcel$$6);
        }
        queryExtraParams$$5 = queryExtraParams$$6;
    }

    public QueryExtraParams$$Parcelable(com.sohu.auto.sohuauto.modules.violationquery.entities.QueryExtraParams queryExtraParams$$7) {
        queryExtraParams$$5 = queryExtraParams$$7;
    }

    @Override
    public void writeToParcel(Parcel parcel$$7, int flags) {
        if (queryExtraParams$$5 == null) {
            parcel$$7.writeInt(-1);
        } else {
            parcel$$7.writeInt(1);
            writecom_sohu_auto_sohuauto_modules_violationquery_entities_QueryExtraParams(queryExtraParams$$5, parcel$$7, flags);
        }
    }

    /**
     * The reads follow the write order name, title, placeHolder; the stream has no field names, so
     * a change to one method must be made in the other as well.
     */
    private com.sohu.auto.sohuauto.modules.violationquery.entities.QueryExtraParams readcom_sohu_auto_sohuauto_modules_violationquery_entities_QueryExtraParams(Parcel parcel$$8) {
        com.sohu.auto.sohuauto.modules.violationquery.entities.QueryExtraParams queryExtraParams$$2 = new com.sohu.auto.sohuauto.modules.violationquery.entities.QueryExtraParams();
        queryExtraParams$$2.name = parcel$$8.readString();
        queryExtraParams$$2.title = parcel$$8.readString();
        queryExtraParams$$2.placeHolder = parcel$$8.readString();
        return queryExtraParams$$2;
    }

    /**
     * Strings are written directly, null included, so no per-field marker is needed here, unlike
     * the Integer and Boolean fields of the other wrappers.
     */
    private void writecom_sohu_auto_sohuauto_modules_violationquery_entities_QueryExtraParams(com.sohu.auto.sohuauto.modules.violationquery.entities.QueryExtraParams queryExtraParams$$3, Parcel parcel$$9, int flags) {
        parcel$$9.writeString(queryExtraParams$$3.name);
        parcel$$9.writeString(queryExtraParams$$3.title);
        parcel$$9.writeString(queryExtraParams$$3.placeHolder);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.sohu.auto.sohuauto.modules.violationquery.entities.QueryExtraParams getParcel() {
        return queryExtraParams$$5;
    }

    /**
     * Android finds this through CREATOR; newArray returns an array of the requested size with
     * every slot null.
     */
    public static final class Creator$$40 implements Parcelable.Creator<QueryExtraParams$$Parcelable> {
        @Override
        public QueryExtraParams$$Parcelable createFromParcel(Parcel parcel) {
            return new QueryExtraParams$$Parcelable(parcel);
        }

        @Override
        public QueryExtraParams$$Parcelable[] newArray(int size) {
            return new QueryExtraParams$$Parcelable[size];
        }
    }
}
