/*
 * Lets a Restriction cross an Android Parcel: a presence flag, then date, the numbers array and
 * desc, in that order. The constructor taking a Parcel reads through readRestriction, and
 * writeToParcel writes through writeRestriction. getParcel returns the wrapped entity, which may
 * be null. Read and write order must stay identical or later values shift.
 */
package com.sohu.auto.driverhelperlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Restriction$$Parcelable implements Parcelable, ParcelWrapper<com.sohu.auto.driverhelperlib.entity.Restriction> {

    public static final Creator$$21 CREATOR = new Creator$$21();

    private com.sohu.auto.driverhelperlib.entity.Restriction restriction$$0;

    public Restriction$$Parcelable(Parcel parcel$$0) {
        com.sohu.auto.driverhelperlib.entity.Restriction restriction$$1;
        // A leading -1 means the writer held a null entity.
        if (parcel$$0.readInt() == -1) {
            restriction$$1 = null;
        } else {
            restriction$$1 = readRestriction(parcel$$0);
        }
        restriction$$0 = restriction$$1;
    }

    public Restriction$$Parcelable(com.sohu.auto.driverhelperlib.entity.Restriction restriction$$2) {
        restriction$$0 = restriction$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$1, int flags) {
        // Example: a null entity writes only -1; otherwise 1 and then the fields.
        if (restriction$$0 == null) {
            parcel$$1.writeInt(-1);
        } else {
            parcel$$1.writeInt(1);
            writeRestriction(restriction$$0, parcel$$1, flags);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.sohu.auto.driverhelperlib.entity.Restriction getParcel() {
        return restriction$$0;
    }

    /**
     * The array length doubles as the null marker: negative gives null and zero gives an empty
     * array.
     */
    private com.sohu.auto.driverhelperlib.entity.Restriction readRestriction(Parcel parcel$$2) {
        com.sohu.auto.driverhelperlib.entity.Restriction restriction$$3 = new com.sohu.auto.driverhelperlib.entity.Restriction();
        restriction$$3.date = parcel$$2.readString();
        Integer[] integer$$0;
        int n$$0 = parcel$$2.readInt();
        if (n$$0 < 0) {
            integer$$0 = null;
        } else {
            integer$$0 = new Integer[n$$0];
            // Each slot has its own flag, so null entries keep their positions.
            for (int int$$0 = 0; int$$0 < integer$$0.length; int$$0++) {
                Integer int$$1;
                if (parcel$$2.readInt() < 0) {
                    int$$1 = null;
                } else {
                    int$$1 = parcel$$2.readInt();
                }
                integer$$0[int$$0] = int$$1;
            }
        }
        restriction$$3.numbers = integer$$0;
        restriction$$3.desc = parcel$$2.readString();
        return restriction$$3;
    }

    /**
     * Example: numbers {1, null, 6} writes 3, 1, 1, -1, 1, 6 between the two strings.
     */
    private void writeRestriction(com.sohu.auto.driverhelperlib.entity.Restriction restriction$$4, Parcel parcel$$3, int flags) {
        parcel$$3.writeString(restriction$$4.date);
        if (restriction$$4.numbers == null) {
            parcel$$3.writeInt(-1);
        } else {
            parcel$$3.writeInt(restriction$$4.numbers.length);
            // Every element, null or not, adds at least one int, matching the length written
            // above.
            for (java.lang.Integer integer$$1 : restriction$$4.numbers) {
                if (integer$$1 == null) {
                    parcel$$3.writeInt(-1);
                } else {
                    parcel$$3.writeInt(1);
                    parcel$$3.writeInt(integer$$1);
                }
            }
        }
        parcel$$3.writeString(restriction$$4.desc);
    }

    public static final class Creator$$21 implements Parcelable.Creator<Restriction$$Parcelable> {

        @Override
        public Restriction$$Parcelable createFromParcel(Parcel parcel$$4) {
            return new Restriction$$Parcelable(parcel$$4);
        }

        @Override
        public Restriction$$Parcelable[] newArray(int size) {
            return new Restriction$$Parcelable[size];
        }
    }
}
