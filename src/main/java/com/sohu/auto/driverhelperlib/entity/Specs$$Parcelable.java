/*
 * Wraps a Specs so it can pass through an Android Parcel as a -1 or 1 presence marker followed by
 * year, name and id in that order. writeToParcel and writeSpecs produce this sequence. The Parcel
 * constructor, called from CREATOR, reads it back through readSpecs, so both sides must keep the
 * same order.
 */
package com.sohu.auto.driverhelperlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Specs$$Parcelable implements Parcelable, ParcelWrapper<com.sohu.auto.driverhelperlib.entity.Specs> {

  /**
   * The wrapped value; null is stored as a single -1.
   */
  private com.sohu.auto.driverhelperlib.entity.Specs specs$$0;

  public Specs$$Parcelable(Parcel parcel$$2) {
    // Any leading value other than -1 is treated as a present Specs.
    specs$$0 = parcel$$2.readInt() == -1 ? null : readSpecs(parcel$$2);
  }

  public Specs$$Parcelable(com.sohu.auto.driverhelperlib.entity.Specs specs$$2) {
    specs$$0 = specs$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    if (specs$$0 == null) {
      parcel$$0.writeInt(-1);
    } else {
      parcel$$0.writeInt(1);
      writeSpecs(specs$$0, parcel$$0, flags);
    }
  }

  /**
   * Each nullable Integer is written as -1 alone, or as 1 followed by the value; the name string
   * is written directly. For example, year null, a name and id 12 write -1, the name, 1, 12.
   */
  private void writeSpecs(com.sohu.auto.driverhelperlib.entity.Specs specs$$2, Parcel parcel$$0, int flags) { if (specs$$2.year == null) { parcel$$0.writeInt(-1); } else { parcel$$0.writeInt(1); parcel$$0.writeInt(specs$$2.year); } parcel$$0.writeString(specs$$2.name); if (specs$$2.id == null) { parcel$$0.writeInt(-1); } else { parcel$$0.writeInt(1); parcel$$0.writeInt(specs$$2.id); } }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.sohu.auto.driverhelperlib.entity.Specs getParcel() {
    return specs$$0;
  }

  /**
   * Android looks up this field by the name CREATOR to rebuild the wrapper.
   */
  public static final Creator$$23 CREATOR = new Creator$$23();

  public static final class Creator$$23 implements android.os.Parcelable.Creator<com.sohu.auto.driverhelperlib.entity.Specs$$Parcelable> {
    @Override
    public com.sohu.auto.driverhelperlib.entity.Specs$$Parcelable createFromParcel(Parcel parcel$$1) {
      return new com.sohu.auto.driverhelperlib.entity.Specs$$Parcelable(parcel$$1);
    }

    @Override
    public com.sohu.auto.driverhelperlib.entity.Specs$$Parcelable[] newArray(int size) {
      return new com.sohu.auto.driverhelperlib.entity.Specs$$Parcelable[size];
    }
  }

  /**
   * Reads year, name and id in write order; a negative marker yields null and reads no value after
   * it.
   */
  private com.sohu.auto.driverhelperlib.entity.Specs readSpecs(Parcel parcel$$1) { com.sohu.auto.driverhelperlib.entity.Specs specs$$1 = new com.sohu.auto.driverhelperlib.entity.Specs(); int int$$0 = parcel$$1.readInt(); java.lang.Integer integer$$0 = int$$0 < 0 ? null : parcel$$1.readInt(); specs$$1.year = integer$$0; specs$$1.name = parcel$$1.readString(); int int$$1 = parcel$$1.readInt(); java.lang.Integer integer$$1 = int$$1 < 0 ? null : parcel$$1.readInt(); specs$$1.id = integer$$1; return specs$$1; }
}
