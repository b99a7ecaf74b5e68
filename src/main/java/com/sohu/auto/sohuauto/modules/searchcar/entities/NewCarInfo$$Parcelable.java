/*
 * Wraps a NewCarInfo so it can travel in an Android Parcel. writeToParcel writes a presence flag
 * and then the fields through writeNewCarInfo. The parcel constructor, called by CREATOR, reads
 * that flag and then calls readNewCarInfo. The write order and the read order must match value for
 * value.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entities;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class NewCarInfo$$Parcelable
    implements Parcelable, ParcelWrapper<NewCarInfo>
{
  private NewCarInfo info;

  public NewCarInfo$$Parcelable(NewCarInfo info) {
    this.info = info;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel, @SuppressWarnings("unused") int i) {
    // -1 marks a null info
    if (info == null) {
      parcel.writeInt(-1);
    } else {

    parcel.writeInt(1);
  writeNewCarInfo(info, parcel, i);

    }
  }

  /**
   * MarketTime is a boxed Long, so it gets its own flag: -1 alone for null, or 1 followed by the
   * long. For example, an info with a null MarketTime is written as 1, -1, two strings, MaxPrice,
   * MinPrice and then ModelID.
   */
  private void writeNewCarInfo(NewCarInfo object, android.os.Parcel parcel, int i) {
    if (object.MarketTime == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
    parcel.writeLong(object.MarketTime);
    }
    parcel.writeString(object.ModelName);
    parcel.writeString(object.IndexPic);
    parcel.writeDouble(object.MaxPrice);
    parcel.writeDouble(object.MinPrice);
    parcel.writeLong(object.ModelID);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public NewCarInfo getParcel() {
    return info;
  }

  public static final Creator$$35 CREATOR = new Creator$$35();

  public static final class Creator$$35 implements android.os.Parcelable.Creator<NewCarInfo$$Parcelable> {
    @Override
    public NewCarInfo$$Parcelable createFromParcel(android.os.Parcel parcel) {
      return new NewCarInfo$$Parcelable(parcel);
    }

    @Override
    public NewCarInfo$$Parcelable[] newArray(int size) {
      return new NewCarInfo$$Parcelable[size];
    }
  }

  public NewCarInfo$$Parcelable(android.os.Parcel parcel) {
    if (parcel.readInt() == -1) {
      info = null;
    } else {
      info = readNewCarInfo(parcel);
    }
  }

  private NewCarInfo readNewCarInfo(android.os.Parcel parcel) {
    NewCarInfo newCarInfo = new NewCarInfo();
    // Any negative flag, not just -1, means MarketTime was null. The long is read only after a
    // non-negative flag.
    if (parcel.readInt() < 0) {
      newCarInfo.MarketTime = null;
    } else {
      newCarInfo.MarketTime = parcel.readLong();
    }
    newCarInfo.ModelName = parcel.readString();
    newCarInfo.IndexPic = parcel.readString();
    newCarInfo.MaxPrice = parcel.readDouble();
    newCarInfo.MinPrice = parcel.readDouble();
    newCarInfo.ModelID = parcel.readLong();
    return newCarInfo;
  }
}
