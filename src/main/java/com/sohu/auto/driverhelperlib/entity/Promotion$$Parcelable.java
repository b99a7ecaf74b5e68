/*
 * Wraps a Promotion for passing through an Android Parcel, flattening its strings and nullable
 * numbers into a fixed sequence. writeToParcel emits a presence marker, then calls writePromotion.
 * The Parcel constructor reads that marker and calls readPromotion, which consumes the same
 * sequence. CREATOR rebuilds wrappers for the platform, and getParcel returns the wrapped
 * Promotion, which may be null.
 */
package com.sohu.auto.driverhelperlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Promotion$$Parcelable implements Parcelable, ParcelWrapper<Promotion> {
    /**
     * Expects the layout written by writeToParcel: an int marker, then the fields only when the
     * marker is not -1.
     */
    public Promotion$$Parcelable(Parcel in) {
        // A leading -1 marks a null wrapped object
        Promotion inner = null;
        if (in.readInt() != -1) {
            inner = readPromotion(in);
        }
        this.promotion = inner;
    }

    public Promotion$$Parcelable(Promotion promotion) {
        this.promotion = promotion;
    }

    /**
     * Android finds this public static CREATOR field by name when unparceling the wrapper.
     */
    public static final Creator$$16 CREATOR = new Creator$$16();
    private Promotion promotion;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (promotion == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            writePromotion(promotion, dest, flags);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    private Promotion readPromotion(Parcel parcel) {
        Promotion promotion = new Promotion();

        // Read order must match writePromotion exactly: ordersCount, deadLineDesc, providerId,
        // promoType, daysLeft, id, ordersQuota, title, deadLine, providerName.
        int ordersCount$flag = parcel.readInt();
        Integer ordersCount$inner = null;
        // Each nullable number is preceded by a flag: -1 means null and nothing follows, while any
        // non-negative flag means one value follows.
        if (ordersCount$flag >= 0) {
            ordersCount$inner = parcel.readInt();
        }
        promotion.ordersCount = ordersCount$inner;
        promotion.deadLineDesc = parcel.readString();
        int providerId$flag = parcel.readInt();
        Integer providerId$inner = null;
        if (providerId$flag >= 0) {
            providerId$inner = parcel.readInt();
        }
        promotion.providerId = providerId$inner;
        int promoType$flag = parcel.readInt();
        Integer promoType$inner = null;
        if (promoType$flag >= 0) {
            promoType$inner = parcel.readInt();
        }
        promotion.promoType = promoType$inner;
        int daysLeft$flag = parcel.readInt();
        Integer daysLeft$inner = null;
        if (daysLeft$flag >= 0) {
            daysLeft$inner = parcel.readInt();
        }
        promotion.daysLeft = daysLeft$inner;
        int id$flag = parcel.readInt();
        Integer id$inner = null;
        if (id$flag >= 0) {
            id$inner = parcel.readInt();
        }
        promotion.id = id$inner;
        int ordersQuota$flag = parcel.readInt();
        Integer ordersQuota$inner = null;
        if (ordersQuota$flag >= 0) {
            ordersQuota$inner = parcel.readInt();
        }
        promotion.ordersQuota = ordersQuota$inner;
        promotion.title = parcel.readString();
        // deadLine is a Long, so its value is read with readLong rather than readInt; a mismatch
        // here would misalign providerName.
        int deadLine$flag = parcel.readInt();
        Long deadLine$inner = null;
        if (deadLine$flag >= 0) {
            deadLine$inner = parcel.readLong();
        }
        promotion.deadLine = deadLine$inner;
        promotion.providerName = parcel.readString();
        return promotion;
    }

    private void writePromotion(Promotion promotion, Parcel dest, int flags) {

        // For example, an ordersCount of 3 is written as 1 then 3, and a null one as just -1.
        if (promotion.ordersCount == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeInt(promotion.ordersCount);
        }
        dest.writeString(promotion.deadLineDesc);
        if (promotion.providerId == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeInt(promotion.providerId);
        }
        if (promotion.promoType == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeInt(promotion.promoType);
        }
        if (promotion.daysLeft == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeInt(promotion.daysLeft);
        }
        if (promotion.id == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeInt(promotion.id);
        }
        if (promotion.ordersQuota == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeInt(promotion.ordersQuota);
        }
        // Strings go through writeString directly, which records null itself, so they need no
        // flag.
        dest.writeString(promotion.title);
        if (promotion.deadLine == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            // Written with writeLong to match the readLong in readPromotion.
            dest.writeLong(promotion.deadLine);
        }
        dest.writeString(promotion.providerName);
    }

    @Override
    public Promotion getParcel() {
        return promotion;
    }

    /**
     * Supplies new wrappers, and arrays of them, to the platform; newArray returns an array filled
     * with nulls.
     */
    public static final class Creator$$16 implements Parcelable.Creator<Promotion$$Parcelable> {
        @Override
        public Promotion$$Parcelable createFromParcel(Parcel in) {
            return new Promotion$$Parcelable(in);
        }

        @Override
        public Promotion$$Parcelable[] newArray(int size) {
            return new Promotion$$Parcelable[size];
        }
    }
}
