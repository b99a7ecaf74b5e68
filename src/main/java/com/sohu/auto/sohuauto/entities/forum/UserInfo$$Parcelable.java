/*
 * Converts a UserInfo, including its nested UserCarModelView, to and from an Android Parcel. The
 * write path writes a presence marker, the nickName and mobile strings, then a second marker and
 * the car model's three strings. The read path consumes the same sequence in the same order. The
 * car model helpers repeat the logic of UserCarModelView$$Parcelable inside this class rather than
 * calling it.
 */
package com.sohu.auto.sohuauto.entities.forum;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class UserInfo$$Parcelable implements Parcelable, ParcelWrapper<UserInfo> {
  public static final Creator$$10 CREATOR = new Creator$$10();
  private UserInfo userInfo;

  public UserInfo$$Parcelable(UserInfo userInfo) {
    this.userInfo = userInfo;
  }

  public UserInfo$$Parcelable(Parcel in) {
    this.userInfo = (in.readInt() == (-1)) ? null : readUserInfo(in);
  }

  public void writeToParcel(Parcel parcel, int flags) {
    if (userInfo == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      writeUserInfo(userInfo, parcel, flags);
    }
  }

  private UserInfo readUserInfo(Parcel in) {
    UserInfo userInfo = new UserInfo();
    userInfo.nickName = in.readString();
    userInfo.mobile = in.readString();
    // The nested object has its own -1 marker, so a UserInfo without a car model round-trips with
    // userCarModelView still null.
    userInfo.userCarModelView = (in.readInt() == (-1)) ? null : readUserCarModelView(in);
    return userInfo;
  }

  private UserCarModelView readUserCarModelView(Parcel in) {
    UserCarModelView userCarModelView = new UserCarModelView();
    userCarModelView.modelName = in.readString();
    userCarModelView.brandName = in.readString();
    userCarModelView.brandUrl = in.readString();
    return userCarModelView;
  }

  /**
   * Both strings are written before the nested marker, and readUserInfo depends on this exact
   * order.
   */
  private void writeUserInfo(UserInfo notParcelable, Parcel parcel, int flags) {
    parcel.writeString(notParcelable.nickName);
    parcel.writeString(notParcelable.mobile);
    if (notParcelable.userCarModelView == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      writeUserCarModelView(notParcelable.userCarModelView, parcel, flags);
    }
  }

  private void writeUserCarModelView(UserCarModelView notParcelable, Parcel parcel, int flags) {
    parcel.writeString(notParcelable.modelName);
    parcel.writeString(notParcelable.brandName);
    parcel.writeString(notParcelable.brandUrl);
  }

  public int describeContents() {
    return 0;
  }

  public UserInfo getParcel() {
    return userInfo;
  }

  public static final class Creator$$10 implements Parcelable.Creator<UserInfo$$Parcelable> {
    public UserInfo$$Parcelable createFromParcel(Parcel in) {
      return new UserInfo$$Parcelable(in);
    }

    public UserInfo$$Parcelable[] newArray(int size) {
      return new UserInfo$$Parcelable[size];
    }
  }
}
