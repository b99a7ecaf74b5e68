/*
 * Wraps a NewCarInfo so Android can pass it through a Parcel. Writing puts an int marker before
 * the object, -1 for null and 1 otherwise, and the Parcel constructor reads that marker before
 * rebuilding the fields. readNewCarInfo and writeNewCarInfo must keep the same order: MarketTime
 * with its own null marker, then ModelName, IndexPic, MaxPrice, MinPrice and ModelID. CREATOR lets
 * Android rebuild wrappers from a Parcel, and getParcel hands back the wrapped object.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entitys;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class NewCarInfo$$Parcelable implements Parcelable, ParcelWrapper<NewCarInfo> {
    private NewCarInfo newCarInfo;

    public NewCarInfo$$Parcelable(NewCarInfo newCarInfo) {
        this.newCarInfo = newCarInfo;
    }

    public NewCarInfo$$Parcelable(Parcel p) {
        // -1 marks a null object
        if (p.readInt() == -1) {
            newCarInfo = null;
        } else {
            newCarInfo = readNewCarInfo(p);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (newCarInfo == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            writeNewCarInfo(newCarInfo, dest, flags);
        }
    }

    private NewCarInfo readNewCarInfo(Parcel in) {
        NewCarInfo newCarInfo = new NewCarInfo();
        int flag = in.readInt();
        Long marketTime = null;
        // Any non-negative marker means a long follows. The writer emits only -1 or 1, and a
        // mismatch here would shift every later read.
        if (flag >= 0) {
            marketTime = in.readLong();
        }
        newCarInfo.MarketTime = marketTime;
        newCarInfo.ModelName = in.readString();
        newCarInfo.IndexPic = in.readString();
        newCarInfo.MaxPrice = in.readDouble();
        newCarInfo.MinPrice = in.readDouble();
        newCarInfo.ModelID = in.readLong();
        return newCarInfo;
    }

    /**
     * The order must mirror readNewCarInfo exactly; swapping the MaxPrice and MinPrice writes, for
     * example, would swap the two prices on read.
     */
    private void writeNewCarInfo(NewCarInfo newCarInfo, Parcel out, int flags) {
        if (newCarInfo.MarketTime == null) {
            out.writeInt(-1);
        } else {
            out.writeInt(1);
            out.writeLong(newCarInfo.MarketTime);
        }
        out.writeString(newCarInfo.ModelName);
        out.writeString(newCarInfo.IndexPic);
        out.writeDouble(newCarInfo.MaxPrice);
        out.writeDouble(newCarInfo.MinPrice);
        out.writeLong(newCarInfo.ModelID);
    }

    public static final Creator$$14 CREATOR = new Creator$$14();

    public static final class Creator$$14 implements Parcelable.Creator<NewCarInfo$$Parcelable> {
        @Override
        public NewCarInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new NewCarInfo$$Parcelable(parcel);
        }

        @Override
        public NewCarInfo$$Parcelable[] newArray(int size) {
            return new NewCarInfo$$Parcelable[size];
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public NewCarInfo getParcel() {
        return newCarInfo;
    }

}
