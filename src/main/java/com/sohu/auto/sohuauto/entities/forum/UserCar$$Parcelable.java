/*
 * Carries a UserCar through an Android Parcel and rebuilds it. writeToParcel writes -1 for a null
 * car, or 1 followed by writeUserCar's fields. The Parcel constructor checks that marker and calls
 * readUserCar, which reads the same fields in the same order. Strings are written bare, while the
 * boxed source, userId, selected and status each get a -1/1 marker before their value.
 */
package com.sohu.auto.sohuauto.entities.forum;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

@SuppressWarnings("unused")
public class UserCar$$Parcelable
    implements Parcelable, ParcelWrapper<com.sohu.auto.sohuauto.entities.forum.UserCar>
{

    /**
     * Wrapped car; null when the constructor received null or the incoming marker was -1.
     */
    private com.sohu.auto.sohuauto.entities.forum.UserCar userCar$$0;
    /**
     * Android finds this public static CREATOR field by name when unparcelling, so it must keep
     * its name.
     */
    public final static UserCar$$Parcelable.Creator$$8 CREATOR = new UserCar$$Parcelable.Creator$$8();

    public UserCar$$Parcelable(android.os.Parcel parcel$$0) {
        if (parcel$$0 .readInt() == -1) {
            userCar$$0 = null;
        } else {
            userCar$$0 = readUserCar(parcel$$0);
        }
    }

    public UserCar$$Parcelable(com.sohu.auto.sohuauto.entities.forum.UserCar userCar$$2) {
        userCar$$0 = userCar$$2;
    }

    public com.sohu.auto.sohuauto.entities.forum.UserCar getParcel() {
        return userCar$$0;
    }

    public void writeToParcel(android.os.Parcel parcel$$1, int flags) {
        if (userCar$$0 == null) {
            parcel$$1 .writeInt(-1);
        } else {
            parcel$$1 .writeInt(1);
            writeUserCar(userCar$$0, parcel$$1, flags);
        }
    }

    /**
     * Seven strings come first, then source, modelUrl, userId, selected and status. readUserCar
     * depends on this exact sequence, so a new field has to be added at the same point on both
     * sides.
     */
    private void writeUserCar(com.sohu.auto.sohuauto.entities.forum.UserCar userCar$$3, android.os.Parcel parcel$$2, int flags) {
        parcel$$2 .writeString(userCar$$3.modelName);
        parcel$$2 .writeString(userCar$$3.brandName);
        parcel$$2 .writeString(userCar$$3.licensePlateNumber);
        parcel$$2 .writeString(userCar$$3.brandUrl);
        parcel$$2 .writeString(userCar$$3.certificatedImageUrl);
        parcel$$2 .writeString(userCar$$3.description);
        parcel$$2 .writeString(userCar$$3.id);
        if (userCar$$3.source == null) {
            parcel$$2 .writeInt(-1);
        } else {
            parcel$$2 .writeInt(1);
            parcel$$2 .writeInt(userCar$$3.source);
        }
        parcel$$2 .writeString(userCar$$3.modelUrl);
        if (userCar$$3.userId == null) {
            parcel$$2 .writeInt(-1);
        } else {
            parcel$$2 .writeInt(1);
            // userId is a Long written with writeLong, so the reader must use readLong at this
            // point or every later value would shift.
            parcel$$2 .writeLong(userCar$$3.userId);
        }
        if (userCar$$3.selected == null) {
            parcel$$2 .writeInt(-1);
        } else {
            parcel$$2 .writeInt(1);
            // selected=false is written as 1,0 and null as a lone -1, which keeps the three states
            // apart.
            parcel$$2 .writeInt(((userCar$$3.selected) ? 1 : 0));
        }
        if (userCar$$3.status == null) {
            parcel$$2 .writeInt(-1);
        } else {
            parcel$$2 .writeInt(1);
            parcel$$2 .writeInt(userCar$$3.status);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A negative marker leaves the boxed field null; otherwise the value that follows is read, and
     * selected is true only for a stored 1.
     */
    private com.sohu.auto.sohuauto.entities.forum.UserCar readUserCar(android.os.Parcel parcel$$3) {
        int int$$1;
        UserCar userCar$$1 = new UserCar();
        userCar$$1 .modelName = parcel$$3 .readString();
        userCar$$1 .brandName = parcel$$3 .readString();
        userCar$$1 .licensePlateNumber = parcel$$3 .readString();
        userCar$$1 .brandUrl = parcel$$3 .readString();
        userCar$$1 .certificatedImageUrl = parcel$$3 .readString();
        userCar$$1 .description = parcel$$3 .readString();
        userCar$$1 .id = parcel$$3 .readString();
        int$$1 = parcel$$3 .readInt();
        if (int$$1< 0) {
            userCar$$1 .source = null;
        } else {
            userCar$$1 .source = parcel$$3 .readInt();
        }
        userCar$$1 .modelUrl = parcel$$3 .readString();
        int$$1 = parcel$$3 .readInt();
        if (int$$1< 0) {
            userCar$$1 .userId = null;
        } else {
            userCar$$1 .userId = parcel$$3 .readLong();
        }
        int$$1 = parcel$$3 .readInt();
        if (int$$1< 0) {
            userCar$$1 .selected = null;
        } else {
            userCar$$1 .selected = parcel$$3 .readInt() == 1;
        }
        int$$1 = parcel$$3 .readInt();
        if (int$$1< 0) {
            userCar$$1 .status = null;
        } else {
            userCar$$1 .status = parcel$$3 .readInt();
        }
        return userCar$$1;
    }

    /**
     * createFromParcel passes the parcel to the reading constructor, and newArray returns an array
     * of the given size with every slot null.
     */
    public static final class Creator$$8
        implements android.os.Parcelable.Creator<UserCar$$Parcelable>
    {

        public UserCar$$Parcelable createFromParcel(android.os.Parcel parcel$$0) {
            return new UserCar$$Parcelable(parcel$$0);
        }

        public UserCar$$Parcelable[] newArray(int size) {
            return new UserCar$$Parcelable[size] ;
        }

    }

}
