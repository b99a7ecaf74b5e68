/*
 * Wraps a ViolationQueryResult so it can cross Android Parcel boundaries, and rebuilds it from a
 * Parcel. writeToParcel walks the result and then each Violation, writing fields in a fixed order.
 * The Parcel constructor reads them back in exactly that order through readViolationQueryResult
 * and readViolation. Nulls are encoded with an int marker before the wrapped object, each nullable
 * number, each list and each list element: -1 means null, otherwise the value follows. CREATOR
 * lets the Android framework call the Parcel constructor, and getParcel hands back the wrapped
 * object.
 */
package com.sohu.auto.driverhelperlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.ParcelWrapper;

public class ViolationQueryResult$$Parcelable implements Parcelable, ParcelWrapper<com.sohu.auto.driverhelperlib.entity.ViolationQueryResult> {


    /**
     * The wrapped result, which may be null; a null result is written as a lone -1 marker.
     */
    private ViolationQueryResult violationQueryResult;

    public ViolationQueryResult$$Parcelable(ViolationQueryResult input) {
        violationQueryResult = input;
    }

    public ViolationQueryResult$$Parcelable(Parcel in) {
        // Reads the leading marker written by writeToParcel; -1 yields a null result without
        // consuming any further data.
        violationQueryResult = in.readInt() == -1 ? null : readViolationQueryResult(in);
    }

    /**
     * Android looks this static field up by name to unparcel the wrapper, so it must stay public
     * static final and be named CREATOR.
     */
    public static final Creator$$26 CREATOR = new Creator$$26();

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        if (violationQueryResult == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            writeViolationQueryResult(violationQueryResult, dest, flags);
        }
    }

    /**
     * Builds a fresh result by reading fields in the same order writeViolationQueryResult wrote
     * them; reordering one side without the other misaligns every later read.
     */
    private ViolationQueryResult readViolationQueryResult(Parcel in) {
        ViolationQueryResult violationQueryResult = new ViolationQueryResult();
        violationQueryResult.vioDataSource = in.readString();
        int size;
        // The list length doubles as its null marker: -1 means a null list and 0 an empty list.
        size = in.readInt();
        List<Violation> violations;
        if (size < 0) {
            violations = null;
        } else {
            violations = new ArrayList<Violation>();
            for (int i = 0; i < size; i++) {
                Violation violation;
                // Each element carries its own marker, so null entries keep their place. Example:
                // a list [v, null] is read as size 2, then marker 1 followed by v's fields, then
                // marker -1.
                violation = in.readInt() == -1 ? null : readViolation(in);
                violations.add(violation);
            }
        }
        violationQueryResult.violations = violations;
        Long crawlTime;
        // size is reused here only as the presence marker for crawlTime, not as a length.
        size = in.readInt();
        // A non-negative marker means a long value follows; otherwise nothing more is read for
        // crawlTime.
        crawlTime = size < 0 ? null : in.readLong();
        violationQueryResult.crawlTime = crawlTime;
        return violationQueryResult;
    }

    private Violation readViolation(Parcel in) {
        Violation violation = new Violation();
        violation.address = in.readString();
        violation.fineStatue = in.readString();
        violation.code = in.readString();
        violation.processState = in.readString();
        Integer deductPoints;
        // Each nullable Integer is a marker followed by the value only when present: the first
        // readInt consumes the marker, the second the value.
        deductPoints = in.readInt() < 0 ? null : in.readInt();
        violation.deductPoints = deductPoints;
        Integer fineNumber;
        fineNumber = in.readInt() < 0 ? null : in.readInt();
        violation.fineNumber = fineNumber;
        Integer overdueFine;
        overdueFine = in.readInt() < 0 ? null : in.readInt();
        violation.overdueFine = overdueFine;
        Integer actualFine;
        actualFine = in.readInt() < 0 ? null : in.readInt();
        violation.actualFine = actualFine;
        Integer vioQueryID;
        vioQueryID = in.readInt() < 0 ? null : in.readInt();
        violation.vioQueryID = vioQueryID;
        violation.collectionAgency = in.readString();
        Integer id;
        id = in.readInt() < 0 ? null : in.readInt();
        violation.id = id;
        Long time;
        // time is a Long, so after its int marker the value is read with readLong.
        time = in.readInt() < 0 ? null : in.readLong();
        violation.time = time;
        violation.behavior = in.readString();
        return violation;
    }

    /**
     * Writes the data source string, the violations list and then crawlTime, the order
     * readViolationQueryResult expects.
     */
    private void writeViolationQueryResult(ViolationQueryResult input, Parcel dest, int flags) {
        dest.writeString(input.vioDataSource);
        if (input.violations == null) {
            dest.writeInt(-1);
        } else {
            // The size is both the length prefix and, being non-negative, the sign that the list
            // is present.
            dest.writeInt(input.violations.size());
            for (Violation violation : input.violations) {
                if (violation == null) {
                    dest.writeInt(-1);
                } else {
                    dest.writeInt(1);
                    writeViolation(violation, dest, flags);
                }
            }
        }
        if (input.crawlTime == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeLong(input.crawlTime);
        }
    }

    /**
     * Field order here must match readViolation exactly; Strings carry no separate marker because
     * Parcel.writeString handles null itself.
     */
    private void writeViolation(Violation input, Parcel dest, int flags) {
        dest.writeString(input.address);
        dest.writeString(input.fineStatue);
        dest.writeString(input.code);
        dest.writeString(input.processState);
        if (input.deductPoints == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeInt(input.deductPoints);
        }
        if (input.fineNumber == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeInt(input.fineNumber);
        }
        if (input.overdueFine == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeInt(input.overdueFine);
        }
        if (input.actualFine == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeInt(input.actualFine);
        }
        if (input.vioQueryID == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeInt(input.vioQueryID);
        }
        dest.writeString(input.collectionAgency);
        if (input.id == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeInt(input.id);
        }
        if (input.time == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeLong(input.time);
        }
        dest.writeString(input.behavior);
    }

    /**
     * Returns the wrapped object, either as passed to the constructor or as rebuilt from a Parcel.
     */
    public com.sohu.auto.driverhelperlib.entity.ViolationQueryResult getParcel() {
        return violationQueryResult;
    }

    public static final class Creator$$26 implements Parcelable.Creator<ViolationQueryResult$$Parcelable> {
        public ViolationQueryResult$$Parcelable createFromParcel(Parcel source) {
            return new ViolationQueryResult$$Parcelable(source);
        }

        /**
         * Array factory required by Parcelable.Creator; the array's elements start out null.
         */
        public ViolationQueryResult$$Parcelable[] newArray(int size) {
            return new ViolationQueryResult$$Parcelable[size];
        }
    }
}
