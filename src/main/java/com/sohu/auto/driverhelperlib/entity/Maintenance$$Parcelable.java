/*
 * Carries a Maintenance object through an Android Parcel using a null marker for the whole object.
 * The fields then follow in order: dealer name, original price, discounted price, name, dealer
 * type and id. Each boxed number, two Doubles and two Integers, is preceded by its own -1 or 1
 * marker so that null survives the round trip. readMaintenance must read the fields in exactly
 * this order.
 */
package com.sohu.auto.driverhelperlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Maintenance$$Parcelable implements Parcelable, ParcelWrapper<Maintenance> {


    private Maintenance maintenance;

    public Maintenance$$Parcelable(Maintenance maintenance) {
        this.maintenance = maintenance;
    }

    public Maintenance$$Parcelable(Parcel in) {
        Maintenance maintenance = null;
        if(in.readInt() != -1) {
            maintenance = readMaintenance(in);
        }
        this.maintenance = maintenance;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        if(maintenance == null) {
            out.writeInt(-1);
        } else {
            out.writeInt(1);
            writeMaintenance(maintenance, out, flags);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Maintenance getParcel() {
        return maintenance;
    }

    private void writeMaintenance(Maintenance maintenance, Parcel out, int flags) {
    out.writeString(maintenance.dealerName);
		// A price is written as a double after a 1 marker, so an originalPrice of 99.5 becomes 1
		// then 99.5, while a null price becomes a lone -1.
		if(maintenance.originalPrice == null) {
	out.writeInt(-1);
	} else {
		out.writeInt(1);
        out.writeDouble(maintenance.originalPrice);
	}
		if(maintenance.discountedPrice == null) {
	out.writeInt(-1);
	} else {
		out.writeInt(1);
        out.writeDouble(maintenance.discountedPrice);
	}
		out.writeString(maintenance.name);
		if(maintenance.dealerType == null) {
	out.writeInt(-1);
	} else {
		out.writeInt(1);
        out.writeInt(maintenance.dealerType);
	}
		// id is the last field written, so any field added after it must also be read after id in
		// readMaintenance.
		if(maintenance.id == null) {
	out.writeInt(-1);
	} else {
		out.writeInt(1);
        out.writeInt(maintenance.id);
	}
    }

    private Maintenance readMaintenance(Parcel in) {
        Maintenance maintenance = new Maintenance();
    maintenance.dealerName = in.readString();
            // Each ternary reads its marker before the value, so a null price uses up only the int
            // marker and the reads that follow stay aligned.
            maintenance.originalPrice = in.readInt()  < 0 ? null : in.readDouble();
                maintenance.discountedPrice = in.readInt()  < 0 ? null : in.readDouble();
                    maintenance.name = in.readString();
                    maintenance.dealerType = in.readInt()  < 0 ? null : in.readInt();
                    maintenance.id = in.readInt()  < 0 ? null : in.readInt();
        return maintenance;
    }

    public static final Creator$$10 CREATOR = new Creator$$10();

    public static final class Creator$$10 implements Parcelable.Creator<Maintenance$$Parcelable> {
        public Maintenance$$Parcelable createFromParcel(Parcel in) {
            return new Maintenance$$Parcelable(in);
        }

        public Maintenance$$Parcelable[] newArray(int size) {
            return new Maintenance$$Parcelable[size];
        }
    }
}
