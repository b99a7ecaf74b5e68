/*
 * Converts a UserCarModelView to and from an Android Parcel so it can be passed between
 * components. writeToParcel writes a presence marker and then the three strings. The Parcel
 * constructor, reached through CREATOR, reads them back in the same order.
 */
package com.sohu.auto.sohuauto.entities.forum;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class UserCarModelView$$Parcelable implements Parcelable, ParcelWrapper<UserCarModelView> {
  public static final Creator$$9 CREATOR = new Creator$$9();
  private UserCarModelView userCarModelView;

  public UserCarModelView$$Parcelable(UserCarModelView userCarModelView) {
    this.userCarModelView = userCarModelView;
  }

  public UserCarModelView$$Parcelable(Parcel in) {
    // A marker of -1 means the wrapped object was null, and any other value means the three
    // strings follow.
    this.userCarModelView = (in.readInt() == (-1)) ? null : readUserCarModelView(in);
  }

  public void writeToParcel(Parcel parcel, int flags) {
    if (userCarModelView == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      writeUserCarModelView(userCarModelView, parcel, flags);
    }
  }

  /**
   * The field order here must match writeUserCarModelView exactly, because Parcel reads are
   * positional; swapping two lines would silently swap the values.
   */
  private UserCarModelView readUserCarModelView(Parcel in) {
    UserCarModelView userCarModelView = new UserCarModelView();
    userCarModelView.modelName = in.readString();
    userCarModelView.brandName = in.readString();
    userCarModelView.brandUrl = in.readString();
    return userCarModelView;
  }

  private void writeUserCarModelView(UserCarModelView notParcelable, Parcel parcel, int flags) {
    parcel.writeString(notParcelable.modelName);
    parcel.writeString(notParcelable.brandName);
    parcel.writeString(notParcelable.brandUrl);
  }

  public int describeContents() {
    return 0;
  }

  /**
   * Returns the wrapped object, which is null when the wrapper was built from a -1 marker.
   */
  public UserCarModelView getParcel() {
    return userCarModelView;
  }

  public static final class Creator$$9 implements Parcelable.Creator<UserCarModelView$$Parcelable> {
    public UserCarModelView$$Parcelable createFromParcel(Parcel in) {
      return new UserCarModelView$$Parcelable(in);
    }

    public UserCarModelView$$Parcelable[] newArray(int size) {
      return new UserCarModelView$$Parcelable[size];
    }
  }
}
