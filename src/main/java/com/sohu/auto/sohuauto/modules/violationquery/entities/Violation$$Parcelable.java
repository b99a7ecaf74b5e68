/*
 * Carries a Violation through an Android Parcel by writing and reading its fields one by one.
 * writeToParcel emits a -1 or 1 marker for the whole object, then the fields from writeViolation.
 * The Parcel constructor reads that marker and, unless it is -1, readViolation takes the same
 * sequence back. Strings go in directly, while each boxed number is preceded by a marker int: -1
 * for null, 1 for present.
 */
package com.sohu.auto.sohuauto.modules.violationquery.entities;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Violation$$Parcelable
    implements Parcelable, ParcelWrapper<Violation>
{

    /**
     * Wrapped object, possibly null.
     */
    private Violation violation;
    /**
     * Must stay public static and named CREATOR so Android can rebuild the wrapper.
     */
    public static final Creator$$43 CREATOR = new Creator$$43();

    public Violation$$Parcelable(Parcel parcel)
    {
        Violation readViolation;
        if(parcel.readInt() == -1)
            readViolation = null;
        else
            readViolation = readViolation(parcel);
        violation = readViolation;
    }

    public Violation$$Parcelable(Violation wrappedViolation)
    {
        violation = wrappedViolation;
    }

    /**
     * The order is four strings, four Integers, dbID, collectionAgency, id, time, behavior; it
     * must match writeViolation exactly or every later value is misread.
     */
    private Violation readViolation(Parcel parcel)
    {
        Violation result = new Violation();
        result.address = parcel.readString();
        result.fineStatue = parcel.readString();
        result.code = parcel.readString();
        result.processState = parcel.readString();
        Integer deductPoints;
        Integer fineNumber;
        Integer overdueFine;
        Integer actualFine;
        Long dbID;
        Integer id;
        Long time;
        // Any negative marker means null; deductPoints = 2 arrives as [1, 2] and null as [-1]
        // alone.
        if(parcel.readInt() < 0)
            deductPoints = null;
        else
            deductPoints = Integer.valueOf(parcel.readInt());
        result.deductPoints = deductPoints;
        if(parcel.readInt() < 0)
            fineNumber = null;
        else
            fineNumber = Integer.valueOf(parcel.readInt());
        result.fineNumber = fineNumber;
        if(parcel.readInt() < 0)
            overdueFine = null;
        else
            overdueFine = Integer.valueOf(parcel.readInt());
        result.overdueFine = overdueFine;
        if(parcel.readInt() < 0)
            actualFine = null;
        else
            actualFine = Integer.valueOf(parcel.readInt());
        result.actualFine = actualFine;
        // dbID and time are longs: the marker is still an int, then readLong takes the value, so
        // time = 1000 is stored as int 1 followed by long 1000.
        if(parcel.readInt() < 0)
            dbID = null;
        else
            dbID = Long.valueOf(parcel.readLong());
        result.dbID = dbID;
        result.collectionAgency = parcel.readString();
        if(parcel.readInt() < 0)
            id = null;
        else
            id = Integer.valueOf(parcel.readInt());
        result.id = id;
        if(parcel.readInt() < 0)
            time = null;
        else
            time = Long.valueOf(parcel.readLong());
        result.time = time;
        result.behavior = parcel.readString();
        return result;
    }

    private void writeViolation(Violation source, Parcel parcel, int i)
    {
        parcel.writeString(source.address);
        parcel.writeString(source.fineStatue);
        parcel.writeString(source.code);
        parcel.writeString(source.processState);
        // A null number writes only -1 and no value, so the reader must not read a value after a
        // negative marker.
        if(source.deductPoints == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(0x1);
            parcel.writeInt(source.deductPoints.intValue());
        }
        if(source.fineNumber == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(0x1);
            parcel.writeInt(source.fineNumber.intValue());
        }
        if(source.overdueFine == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(0x1);
            parcel.writeInt(source.overdueFine.intValue());
        }
        if(source.actualFine == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(0x1);
            parcel.writeInt(source.actualFine.intValue());
        }
        if(source.dbID == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(0x1);
            parcel.writeLong(source.dbID.longValue());
        }
        // collectionAgency sits between dbID and id, and readViolation reads it at the same spot.
        parcel.writeString(source.collectionAgency);
        if(source.id == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(0x1);
            parcel.writeInt(source.id.intValue());
        }
        if(source.time == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(0x1);
            parcel.writeLong(source.time.longValue());
        }
        parcel.writeString(source.behavior);
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    public int describeContents()
    {
        return 0;
    }

    /**
     * Returns the wrapped Violation, null if none was wrapped or a -1 marker was read.
     */
    public Violation getParcel()
    {
        return violation;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        if(violation == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(0x1);
            writeViolation(violation, parcel, i);
        }
    }

    /**
     * createFromParcel rebuilds through the Parcel constructor; newArray only allocates.
     */
    public static final class Creator$$43
        implements Parcelable.Creator<Violation$$Parcelable>
    {

        public Violation$$Parcelable createFromParcel(Parcel parcel)
        {
            return new Violation$$Parcelable(parcel);
        }

        public Violation$$Parcelable[] newArray(int i)
        {
            return new Violation$$Parcelable[i];
        }
    }

}
