/*
 * Converts a YearGroup and its list of Specs to and from an Android Parcel. Each nullable Integer
 * is written as a marker (-1 for null, 1 otherwise), followed by the value only when it is
 * present. The list is written as its size, or -1 when it is null, and then each element follows
 * with its own presence marker. The read methods consume the same sequence in the same order.
 */
package com.sohu.auto.sohuauto.entities.garage;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.ParcelWrapper;

public class YearGroup$$Parcelable implements Parcelable, ParcelWrapper<YearGroup> {
  public static final Creator$$16 CREATOR = new Creator$$16();
  private YearGroup yearGroup;

  public YearGroup$$Parcelable(YearGroup yearGroup) {
    this.yearGroup = yearGroup;
  }

  public YearGroup$$Parcelable(Parcel in) {
    this.yearGroup = (in.readInt() == (-1)) ? null : readYearGroup(in);
  }

  public void writeToParcel(Parcel parcel, int flags) {
    if (yearGroup == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      writeYearGroup(yearGroup, parcel, flags);
    }
  }

  private YearGroup readYearGroup(Parcel in) {
    YearGroup yearGroup = new YearGroup();
    // When the marker is non-negative, the code makes two reads: the first is the marker and the
    // second is the value. For year 2015 the parcel holds 1 then 2015, and for null it holds only
    // -1.
    yearGroup.year = (in.readInt() < 0) ? null : Integer.valueOf(in.readInt());
    int size = in.readInt();
    ArrayList<Specs> list;
    // A negative size restores a null list, which is kept distinct from an empty one; a size of 0
    // yields an empty ArrayList.
    if (size < 0) {
      list = null;
    } else {
      list = new ArrayList<Specs>();
      for (int i = 0; i < size; i++) {
        // Elements can be null individually, so a list [specA, null] is written as 2, 1, specA's
        // fields, -1.
        list.add((in.readInt() == (-1)) ? null : readSpecs(in));
      }
    }
    yearGroup.specses = list;
    return yearGroup;
  }

  private Specs readSpecs(Parcel in) {
    Specs specs = new Specs();
    specs.year = (in.readInt() < 0) ? null : Integer.valueOf(in.readInt());
    specs.name = in.readString();
    specs.id = (in.readInt() < 0) ? null : Integer.valueOf(in.readInt());
    return specs;
  }

  private void writeYearGroup(YearGroup notParcelable, Parcel parcel, int flags) {
    if (notParcelable.year == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeInt(notParcelable.year.intValue());
    }
    if (notParcelable.specses == null) {
      parcel.writeInt(-1);
    } else {
      // The size is written before the elements so the reader knows how many entries to consume.
      parcel.writeInt(notParcelable.specses.size());
      Iterator<Specs> iterator = notParcelable.specses.iterator();

      while (iterator.hasNext()) {
        Specs elem = iterator.next();
        if (elem == null) {
          parcel.writeInt(-1);
        } else {
          parcel.writeInt(1);
          writeSpecs(elem, parcel, flags);
        }
      }
    }
  }

  private void writeSpecs(Specs notParcelable, Parcel parcel, int flags) {
    if (notParcelable.year == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeInt(notParcelable.year.intValue());
    }
    parcel.writeString(notParcelable.name);
    if (notParcelable.id == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeInt(notParcelable.id.intValue());
    }
  }

  public int describeContents() {
    return 0;
  }

  public YearGroup getParcel() {
    return yearGroup;
  }

  public static final class Creator$$16 implements Parcelable.Creator<YearGroup$$Parcelable> {
    public YearGroup$$Parcelable createFromParcel(Parcel in) {
      return new YearGroup$$Parcelable(in);
    }

    public YearGroup$$Parcelable[] newArray(int size) {
      return new YearGroup$$Parcelable[size];
    }
  }
}
