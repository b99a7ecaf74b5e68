/*
 * Wraps a User for passing through an Android Parcel. writeToParcel writes a -1 or 1 presence
 * marker, then writeUser emits thirteen fields in a fixed sequence. The Parcel constructor,
 * reached via CREATOR, reads the marker and rebuilds the User with readUser in the same sequence.
 * A Parcel holds only positional values, so adding or reordering a field needs the identical
 * change in both writeUser and readUser.
 */
package com.sohu.auto.driverhelperlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class User$$Parcelable implements Parcelable, ParcelWrapper<com.sohu.auto.driverhelperlib.entity.User> {

  /**
   * The wrapped user; null is written as a single -1.
   */
  private com.sohu.auto.driverhelperlib.entity.User user$$0;

  public User$$Parcelable(Parcel parcel$$2) {
    // A leading -1 means null; anything else means the thirteen fields follow.
    user$$0 = parcel$$2.readInt() == -1 ? null : readUser(parcel$$2);
  }

  public User$$Parcelable(com.sohu.auto.driverhelperlib.entity.User user$$2) {
    user$$0 = user$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    if (user$$0 == null) {
      parcel$$0.writeInt(-1);
    } else {
      parcel$$0.writeInt(1);
      writeUser(user$$0, parcel$$0, flags);
    }
  }

  /**
   * Strings are written directly. The nullable Integers gender, growGold and gold each take a -1
   * marker, or 1 followed by the value. The primitive isReceiveGold is written as 1 or 0 with no
   * marker. For example, gender 1 writes 1, 1, and a null growGold writes -1.
   */
  private void writeUser(com.sohu.auto.driverhelperlib.entity.User user$$2, Parcel parcel$$0, int flags) { parcel$$0.writeString(user$$2.birthday); if (user$$2.gender == null) { parcel$$0.writeInt(-1); } else { parcel$$0.writeInt(1); parcel$$0.writeInt(user$$2.gender); } parcel$$0.writeString(user$$2.nickName); parcel$$0.writeString(user$$2.mobile); if (user$$2.growGold == null) { parcel$$0.writeInt(-1); } else { parcel$$0.writeInt(1); parcel$$0.writeInt(user$$2.growGold); } parcel$$0.writeString(user$$2.genderDesc); if (user$$2.gold == null) { parcel$$0.writeInt(-1); } else { parcel$$0.writeInt(1); parcel$$0.writeInt(user$$2.gold); } parcel$$0.writeString(user$$2.realName); parcel$$0.writeString(user$$2.figureUrl); parcel$$0.writeString(user$$2.drivingLicense); parcel$$0.writeInt(user$$2.isReceiveGold ? 1 : 0); parcel$$0.writeString(user$$2.location); parcel$$0.writeString(user$$2.applyDate); }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.sohu.auto.driverhelperlib.entity.User getParcel() {
    return user$$0;
  }

  /**
   * Android looks up this field by the name CREATOR to rebuild the wrapper.
   */
  public static final Creator$$24 CREATOR = new Creator$$24();

  public static final class Creator$$24 implements android.os.Parcelable.Creator<com.sohu.auto.driverhelperlib.entity.User$$Parcelable> {
    @Override
    public com.sohu.auto.driverhelperlib.entity.User$$Parcelable createFromParcel(Parcel parcel$$1) {
      return new com.sohu.auto.driverhelperlib.entity.User$$Parcelable(parcel$$1);
    }

    @Override
    public com.sohu.auto.driverhelperlib.entity.User$$Parcelable[] newArray(int size) {
      return new com.sohu.auto.driverhelperlib.entity.User$$Parcelable[size];
    }
  }

  /**
   * Reads in writeUser order. isReceiveGold becomes true only for an int of exactly 1, and each
   * negative Integer marker leaves that field null without reading a value.
   */
  private com.sohu.auto.driverhelperlib.entity.User readUser(Parcel parcel$$1) { com.sohu.auto.driverhelperlib.entity.User user$$1 = new com.sohu.auto.driverhelperlib.entity.User(); user$$1.birthday = parcel$$1.readString(); int int$$0 = parcel$$1.readInt(); java.lang.Integer integer$$0 = int$$0 < 0 ? null : parcel$$1.readInt(); user$$1.gender = integer$$0; user$$1.nickName = parcel$$1.readString(); user$$1.mobile = parcel$$1.readString(); int int$$1 = parcel$$1.readInt(); java.lang.Integer integer$$1 = int$$1 < 0 ? null : parcel$$1.readInt(); user$$1.growGold = integer$$1; user$$1.genderDesc = parcel$$1.readString(); int int$$2 = parcel$$1.readInt(); java.lang.Integer integer$$2 = int$$2 < 0 ? null : parcel$$1.readInt(); user$$1.gold = integer$$2; user$$1.realName = parcel$$1.readString(); user$$1.figureUrl = parcel$$1.readString(); user$$1.drivingLicense = parcel$$1.readString(); user$$1.isReceiveGold = parcel$$1.readInt() == 1; user$$1.location = parcel$$1.readString(); user$$1.applyDate = parcel$$1.readString(); return user$$1; }
}
