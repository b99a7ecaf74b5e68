/*
 * Wraps a YearGroup for Android Parcel transport and rebuilds it on the receiving side. The write
 * path goes from writeToParcel to writeYearGroup, then to writeSpecs for each list element. The
 * Parcel constructor reads the same sequence through readYearGroup and readSpecs. Each nullable
 * Integer and each list element is preceded by a -1 or 1 marker, and the list by its size, which
 * is -1 for a null list.
 */
package com.sohu.auto.driverhelperlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.ParcelWrapper;

public class YearGroup$$Parcelable implements Parcelable, ParcelWrapper<com.sohu.auto.driverhelperlib.entity.YearGroup> {


    private YearGroup yearGroup;

    public YearGroup$$Parcelable(YearGroup input) {
        yearGroup = input;
    }

    public YearGroup$$Parcelable(Parcel in) {
        yearGroup = in.readInt() == -1 ? null : readYearGroup(in);
    }

    public static final Creator$$28 CREATOR = new Creator$$28();

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        if (yearGroup == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            writeYearGroup(yearGroup, dest, flags);
        }
    }

    private YearGroup readYearGroup(Parcel in) {
        YearGroup yearGroup = new YearGroup();
        Integer year;
        // The first readInt is the presence marker for year; the second, the value, is read only
        // when the marker is non-negative.
        year = in.readInt() < 0 ? null : in.readInt();
        yearGroup.year = year;
        int size;
        size = in.readInt();
        List<Specs> specses;
        // A negative size restores a null list, replacing the empty list YearGroup starts with;
        // size 0 gives an empty list.
        if (size < 0) {
            specses = null;
        } else {
            specses = new ArrayList<Specs>();
            for (int i = 0; i < size; i++) {
                Specs specs;
                // Example: specses [s, null] is stored as 2, then 1 followed by s's fields, then
                // -1, and is read back as a two-element list whose second entry is null.
                specs = in.readInt() == -1 ? null : readSpecs(in);
                specses.add(specs);
            }
        }
        yearGroup.specses = specses;
        return yearGroup;
    }

    private Specs readSpecs(Parcel in) {
        Specs specs = new Specs();
        Integer year;
        year = in.readInt() < 0 ? null : in.readInt();
        specs.year = year;
        specs.name = in.readString();
        Integer id;
        id = in.readInt() < 0 ? null : in.readInt();
        specs.id = id;
        return specs;
    }

    /**
     * Writes year and then specses, mirroring the order readYearGroup reads them.
     */
    private void writeYearGroup(YearGroup input, Parcel dest, int flags) {
        if (input.year == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeInt(input.year);
        }
        if (input.specses == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(input.specses.size());
            for (Specs specs : input.specses) {
                if (specs == null) {
                    dest.writeInt(-1);
                } else {
                    dest.writeInt(1);
                    writeSpecs(specs, dest, flags);
                }
            }
        }
    }

    /**
     * Writes year, name and id in the order readSpecs reads them.
     */
    private void writeSpecs(Specs input, Parcel dest, int flags) {
        if (input.year == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeInt(input.year);
        }
        dest.writeString(input.name);
        if (input.id == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeInt(input.id);
        }
    }

    public YearGroup getParcel() {
        return yearGroup;
    }

    public static final class Creator$$28 implements Parcelable.Creator<YearGroup$$Parcelable> {
        public YearGroup$$Parcelable createFromParcel(Parcel source) {
            return new YearGroup$$Parcelable(source);
        }

        public YearGroup$$Parcelable[] newArray(int size) {
            return new YearGroup$$Parcelable[size];
        }
    }
}
