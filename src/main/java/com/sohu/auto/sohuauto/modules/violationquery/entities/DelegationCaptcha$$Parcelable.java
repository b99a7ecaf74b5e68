/*
 * Lets a DelegationCaptcha travel through an Android Parcel by writing and reading its four string
 * fields. writeToParcel writes a marker of -1 for a null captcha, or 1 followed by mime, hint,
 * type and content. The Parcel constructor reads that marker and, unless it is -1, rebuilds the
 * captcha by reading the fields in the same order. Android uses CREATOR to rebuild the wrapper,
 * and getParcel hands back the wrapped captcha, which may be null.
 */
package com.sohu.auto.sohuauto.modules.violationquery.entities;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class DelegationCaptcha$$Parcelable implements Parcelable, ParcelWrapper<com.sohu.auto.sohuauto.modules.violationquery.entities.DelegationCaptcha> {

    private com.sohu.auto.sohuauto.modules.violationquery.entities.DelegationCaptcha delegationCaptcha$$7;

    public static final Creator$$38 CREATOR = new Creator$$38();

    public DelegationCaptcha$$Parcelable(Parcel parcel$$13) {
        com.sohu.auto.sohuauto.modules.violationquery.entities.DelegationCaptcha delegationCaptcha$$8 = null;
        // Only -1 means null; any other marker, including the 1 that writeToParcel writes, leads
        // on to reading the four strings.
        if (parcel$$13.readInt() != -1) {
            delegationCaptcha$$8 = readcom_sohu_auto_sohuauto_modules_violationquery_entities_DelegationCaptcha(parcel$$13);
        }
        delegationCaptcha$$7 = delegationCaptcha$$8;
    }

    /**
     * Stores the given captcha as it is, null included, so a null captcha later writes just the -1
     * marker.
     */
    public DelegationCaptcha$$Parcelable(com.sohu.auto.sohuauto.modules.violationquery.entities.DelegationCaptcha delegationCaptcha$$9) {
        delegationCaptcha$$7 = delegationCaptcha$$9;
    }

    @Override
    public void writeToParcel(Parcel parcel$$14, int flags) {
        if (delegationCaptcha$$7 == null) {
            parcel$$14.writeInt(-1);
        } else {
            parcel$$14.writeInt(1);
            writecom_sohu_auto_sohuauto_modules_violationquery_entities_DelegationCaptcha(delegationCaptcha$$7, parcel$$14, flags);
        }
    }

    /**
     * A Parcel is an untyped stream, so the reads must follow the write order exactly (mime, hint,
     * type, content); swapping two lines would put, for example, the hint text into mime.
     */
    private com.sohu.auto.sohuauto.modules.violationquery.entities.DelegationCaptcha readcom_sohu_auto_sohuauto_modules_violationquery_entities_DelegationCaptcha(Parcel parcel$$15) {
        com.sohu.auto.sohuauto.modules.violationquery.entities.DelegationCaptcha delegationCaptcha$$5 = new com.sohu.auto.sohuauto.modules.violationquery.entities.DelegationCaptcha();
        delegationCaptcha$$5.mime = parcel$$15.readString();
        delegationCaptcha$$5.hint = parcel$$15.readString();
        delegationCaptcha$$5.type = parcel$$15.readString();
        delegationCaptcha$$5.content = parcel$$15.readString();
        return delegationCaptcha$$5;
    }

    /**
     * Each field is written as a string, null included, and flags are not used here.
     */
    private void writecom_sohu_auto_sohuauto_modules_violationquery_entities_DelegationCaptcha(com.sohu.auto.sohuauto.modules.violationquery.entities.DelegationCaptcha delegationCaptcha$$6, Parcel parcel$$16, int flags) {
        parcel$$16.writeString(delegationCaptcha$$6.mime);
        parcel$$16.writeString(delegationCaptcha$$6.hint);
        parcel$$16.writeString(delegationCaptcha$$6.type);
        parcel$$16.writeString(delegationCaptcha$$6.content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.sohu.auto.sohuauto.modules.violationquery.entities.DelegationCaptcha getParcel() {
        return delegationCaptcha$$7;
    }

    /**
     * Android finds this through the public static CREATOR field; newArray returns an array of the
     * requested size with every slot null.
     */
    public static final class Creator$$38 implements Parcelable.Creator<DelegationCaptcha$$Parcelable> {
        @Override
        public DelegationCaptcha$$Parcelable createFromParcel(Parcel parcel) {
            return new DelegationCaptcha$$Parcelable(parcel);
        }

        @Override
        public DelegationCaptcha$$Parcelable[] newArray(int size) {
            return new DelegationCaptcha$$Parcelable[size];
        }
    }
}
