/*
 * Wraps a Violation for passing through an Android Parcel. writeToParcel writes a -1 or 1 presence
 * marker, then writeViolation emits the fields in a fixed order. readViolation, called from the
 * Parcel constructor via CREATOR, consumes them in the same order. That order differs from the
 * declaration order in Violation, so these two private methods, not the class, define the layout.
 */
package com.sohu.auto.driverhelperlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Violation$$Parcelable implements Parcelable, ParcelWrapper<com.sohu.auto.driverhelperlib.entity.Violation> {

  /**
   * The wrapped violation; null is written as a single -1.
   */
  private com.sohu.auto.driverhelperlib.entity.Violation violation$$0;

  public Violation$$Parcelable(Parcel parcel$$2) {
    // A leading -1 means null; any other value means the full record follows.
    violation$$0 = parcel$$2.readInt() == -1 ? null : readViolation(parcel$$2);
  }

  public Violation$$Parcelable(com.sohu.auto.driverhelperlib.entity.Violation violation$$2) {
    violation$$0 = violation$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    if (violation$$0 == null) {
      parcel$$0.writeInt(-1);
    } else {
      parcel$$0.writeInt(1);
      writeViolation(violation$$0, parcel$$0, flags);
    }
  }

  /**
   * Order: address, fineStatue, code, processState, then the Integers deductPoints, fineNumber,
   * overdueFine, actualFine and vioQueryID, then collectionAgency, id, time and behavior. Each
   * nullable number is -1 alone, or 1 followed by its value; time is the only long and is written
   * with writeLong after its marker. For example, a null deductPoints followed by fineNumber 200
   * writes -1, 1, 200.
   */
  private void writeViolation(com.sohu.auto.driverhelperlib.entity.Violation violation$$2, Parcel parcel$$0, int flags) { parcel$$0.writeString(violation$$2.address); parcel$$0.writeString(violation$$2.fineStatue); parcel$$0.writeString(violation$$2.code); parcel$$0.writeString(violation$$2.processState); if (violation$$2.deductPoints == null) { parcel$$0.writeInt(-1); } else { parcel$$0.writeInt(1); parcel$$0.writeInt(violation$$2.deductPoints); } if (violation$$2.fineNumber == null) { parcel$$0.writeInt(-1); } else { parcel$$0.writeInt(1); parcel$$0.writeInt(violation$$2.fineNumber); } if (violation$$2.overdueFine == null) { parcel$$0.writeInt(-1); } else { parcel$$0.writeInt(1); parcel$$0.writeInt(violation$$2.overdueFine); } if (violation$$2.actualFine == null) { parcel$$0.writeInt(-1); } else { parcel$$0.writeInt(1); parcel$$0.writeInt(violation$$2.actualFine); } if (violation$$2.vioQueryID == null) { parcel$$0.writeInt(-1); } else { parcel$$0.writeInt(1); parcel$$0.writeInt(violation$$2.vioQueryID); } parcel$$0.writeString(violation$$2.collectionAgency); if (violation$$2.id == null) { parcel$$0.writeInt(-1); } else { parcel$$0.writeInt(1); parcel$$0.writeInt(violation$$2.id); } if (violation$$2.time == null) { parcel$$0.writeInt(-1); } else { parcel$$0.writeInt(1); parcel$$0.writeLong(violation$$2.time); } parcel$$0.writeString(violation$$2.behavior); }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.sohu.auto.driverhelperlib.entity.Violation getParcel() {
    return violation$$0;
  }

  /**
   * Android looks up this field by the name CREATOR to rebuild the wrapper.
   */
  public static final Creator$$25 CREATOR = new Creator$$25();

  public static final class Creator$$25 implements android.os.Parcelable.Creator<com.sohu.auto.driverhelperlib.entity.Violation$$Parcelable> {
    @Override
    public com.sohu.auto.driverhelperlib.entity.Violation$$Parcelable createFromParcel(Parcel parcel$$1) {
      return new com.sohu.auto.driverhelperlib.entity.Violation$$Parcelable(parcel$$1);
    }

    @Override
    public com.sohu.auto.driverhelperlib.entity.Violation$$Parcelable[] newArray(int size) {
      return new com.sohu.auto.driverhelperlib.entity.Violation$$Parcelable[size];
    }
  }

  /**
   * Reads back in writeViolation order. Each negative marker yields null without consuming a
   * value, and time must be read with readLong to match the eight-byte long that writeLong wrote.
   */
  private com.sohu.auto.driverhelperlib.entity.Violation readViolation(Parcel parcel$$1) { com.sohu.auto.driverhelperlib.entity.Violation violation$$1 = new com.sohu.auto.driverhelperlib.entity.Violation(); violation$$1.address = parcel$$1.readString(); violation$$1.fineStatue = parcel$$1.readString(); violation$$1.code = parcel$$1.readString(); violation$$1.processState = parcel$$1.readString(); int int$$0 = parcel$$1.readInt(); java.lang.Integer integer$$0 = int$$0 < 0 ? null : parcel$$1.readInt(); violation$$1.deductPoints = integer$$0; int int$$1 = parcel$$1.readInt(); java.lang.Integer integer$$1 = int$$1 < 0 ? null : parcel$$1.readInt(); violation$$1.fineNumber = integer$$1; int int$$2 = parcel$$1.readInt(); java.lang.Integer integer$$2 = int$$2 < 0 ? null : parcel$$1.readInt(); violation$$1.overdueFine = integer$$2; int int$$3 = parcel$$1.readInt(); java.lang.Integer integer$$3 = int$$3 < 0 ? null : parcel$$1.readInt(); violation$$1.actualFine = integer$$3; int int$$4 = parcel$$1.readInt(); java.lang.Integer integer$$4 = int$$4 < 0 ? null : parcel$$1.readInt(); violation$$1.vioQueryID = integer$$4; violation$$1.collectionAgency = parcel$$1.readString(); int int$$5 = parcel$$1.readInt(); java.lang.Integer integer$$5 = int$$5 < 0 ? null : parcel$$1.readInt(); violation$$1.id = integer$$5; int int$$6 = parcel$$1.readInt(); java.lang.Long long$$0 = int$$6 < 0 ? null : parcel$$1.readLong(); violation$$1.time = long$$0; violation$$1.behavior = parcel$$1.readString(); return violation$$1; }
}
