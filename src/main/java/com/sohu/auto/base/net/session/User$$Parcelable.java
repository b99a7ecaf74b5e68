/*
 * Wraps a User so it can travel through an Android Parcel, writing its fields in one fixed order
 * and reading them back in the same order. The nullable boxed fields gender, type and mBlogAuthor
 * each get a flag int first: -1 for null, or 1 followed by the value. Booleans travel as the ints
 * 1 or 0. The outer user has its own -1 or 1 presence flag. A field added to User needs matching
 * changes in readUser and writeUser at the same position.
 */
package com.sohu.auto.base.net.session;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class User$$Parcelable implements Parcelable, ParcelWrapper<User> {

    private User user;

    /**
     * Android finds this static CREATOR field by name when it recreates the wrapper from a parcel.
     */
    public static final Creator$$2 CREATOR = new Creator$$2();

    public User$$Parcelable(Parcel in) {
        user = (in.readInt() == -1) ? null : readUser(in);
    }

    public User$$Parcelable(User user) {
        this.user = user;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (user == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            writeUser(user, dest, flags);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public User getParcel() {
        return user;
    }


    /**
     * Each read must match the write at the same position, because one missing or extra read
     * shifts every later field. Example: gender 2 is stored as 1 and then 2, while a null gender
     * is stored as a single -1 and no value is read.
     */
    private User readUser(Parcel in) {
        User user = new User();
        user.birthday = in.readString();
        int genderFlag = in.readInt();
        // A negative flag means null was written and no value follows, so the next read is the
        // nickname.
        user.gender = genderFlag < 0 ? null : in.readInt();
        user.nickName = in.readString();
        // Any value other than 1 reads as false.
        user.certificatedStatus = in.readInt() == 1;
        user.mobile = in.readString();
        user.auditDescription = in.readString();
        user.certificatedPageClicked = in.readInt() == 1;
        int typeFlag = in.readInt();
        user.type = typeFlag < 0 ? null : in.readInt();
        user.userId = in.readLong();
        user.hasUserCars = in.readInt() == 1;
        user.genderDesc = in.readString();
        user.mblogCount = in.readInt();
        user.realName = in.readString();
        user.figureUrl = in.readString();
        user.drivingLicense = in.readString();
        user.mblogReplyCount = in.readInt();
        user.location = in.readString();
        user.applyDate = in.readString();
        user.mblogAgreeCount = in.readInt();
        int blogAuthorFlag = in.readInt();
        // Three outcomes: a flag of -1 gives null; otherwise the next int gives true for 1 and
        // false for anything else.
        user.mBlogAuthor = blogAuthorFlag < 0 ? null : (in.readInt() == 1);
        user.code = in.readString();
        return user;
    }


    /**
     * userId is written with writeLong and must be read with readLong; reading it as an int would
     * misalign every field after it.
     */
    private void writeUser(User user, Parcel dest, int flag) {
        dest.writeString(user.birthday);
        if (user.gender == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeInt(user.gender);
        }
        dest.writeString(user.nickName);
        dest.writeInt(user.certificatedStatus ? 1 : 0);
        dest.writeString(user.mobile);
        dest.writeString(user.auditDescription);
        dest.writeInt(user.certificatedPageClicked ? 1 : 0);
        if (user.type == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeInt(user.type);
        }
        dest.writeLong(user.userId);
        dest.writeInt(user.hasUserCars ? 1 : 0);
        dest.writeString(user.genderDesc);
        dest.writeInt(user.mblogCount);
        dest.writeString(user.realName);
        dest.writeString(user.figureUrl);
        dest.writeString(user.drivingLicense);
        dest.writeInt(user.mblogReplyCount);
        dest.writeString(user.location);
        dest.writeString(user.applyDate);
        dest.writeInt(user.mblogAgreeCount);
        if (user.mBlogAuthor == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeInt(user.mBlogAuthor ? 1 : 0);
        }
        dest.writeString(user.code);
    }

    public static final class Creator$$2 implements Parcelable.Creator<User$$Parcelable> {

        @Override
        public User$$Parcelable createFromParcel(Parcel source) {
            return new User$$Parcelable(source);
        }

        @Override
        public User$$Parcelable[] newArray(int size) {
            return new User$$Parcelable[size];
        }
    }

}
