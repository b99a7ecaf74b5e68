/*
 * Wraps a MissionRecord for transport through a Parcel. writeToParcel writes a marker, -1 for a
 * null record or 1 otherwise, and then lastCompleteTime, type and remainingTime. The Parcel
 * constructor reads the marker and the fields back in that same order. CREATOR rebuilds wrappers
 * through that constructor, and getParcel returns the wrapped record.
 */
package com.sohu.auto.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class MissionRecord$$Parcelable
    implements Parcelable, ParcelWrapper<MissionRecord> {
  private MissionRecord missionRecord;

  public MissionRecord$$Parcelable(MissionRecord record) {
    missionRecord = record;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    if (missionRecord == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      writeMissionRecord(missionRecord, parcel, flags);
    }
  }

  /**
   * The order here must match readMissionRecord exactly: long, long, then int.
   */
  private void writeMissionRecord(MissionRecord record, Parcel parcel, int flags) {
    parcel.writeLong(record.lastCompleteTime);
    parcel.writeLong(record.type);
    parcel.writeInt(record.remainingTime);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public MissionRecord getParcel() {
    return missionRecord;
  }

  public static final MissionRecord$$Parcelable.ParcelableCreator CREATOR = new MissionRecord$$Parcelable.ParcelableCreator();
  public static final class ParcelableCreator implements Parcelable.Creator<MissionRecord$$Parcelable> {


    @Override
    public MissionRecord$$Parcelable createFromParcel(Parcel parcel) {
      return new MissionRecord$$Parcelable(parcel);
    }

    @Override
    public MissionRecord$$Parcelable[] newArray(int size) {
      return new MissionRecord$$Parcelable[size];
    }
  }

  public MissionRecord$$Parcelable(Parcel parcel) {
    // Any marker other than -1 is treated as a present record.
    missionRecord = parcel.readInt() == -1 ? null : readMissionRecord(parcel);
  }

  private MissionRecord readMissionRecord(Parcel parcel) {
    com.sohu.auto.base.entity.MissionRecord record = new com.sohu.auto.base.entity.MissionRecord();
    record.lastCompleteTime = parcel.readLong();
    record.type = parcel.readLong();
    record.remainingTime = parcel.readInt();
    return record;
  }
}
