/*
 * Wraps a HelperToken so it can travel through an Android Parcel. The parcel holds a presence flag
 * (-1 for null, 1 otherwise), then the auth token and then the refresh token as strings. The
 * reading constructor must take them in the same order that writeToParcel writes them.
 */
package com.sohu.auto.base.net.session;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class HelperToken$$Parcelable implements Parcelable, ParcelWrapper<HelperToken> {

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a parcel.
     */
    public static final Creator$$1 CREATOR = new Creator$$1();
    private HelperToken helperToken;

    public HelperToken$$Parcelable(Parcel in) {
        // Any flag other than -1 means a token follows.
        helperToken = (in.readInt() == -1) ? null : readHelperToken(in);
    }

    public HelperToken$$Parcelable(HelperToken helperToken) {
        this.helperToken = helperToken;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (helperToken == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            writeHelperToken(helperToken, dest, flags);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public HelperToken getParcel() {
        return helperToken;
    }


    /**
     * Reads the auth token first and then the refresh token, mirroring writeHelperToken; swapping
     * either order would exchange the two tokens.
     */
    private HelperToken readHelperToken(Parcel in) {
        HelperToken helperToken = new HelperToken();
        helperToken.authToken = in.readString();
        helperToken.refreshToken = in.readString();
        return helperToken;
    }


    private void writeHelperToken(HelperToken helperToken, Parcel dest, int flag) {
        dest.writeString(helperToken.authToken);
        dest.writeString(helperToken.refreshToken);
    }

    public static final class Creator$$1 implements Parcelable.Creator<HelperToken$$Parcelable> {

        @Override
        public HelperToken$$Parcelable createFromParcel(Parcel source) {
            return new HelperToken$$Parcelable(source);
        }

        @Override
        public HelperToken$$Parcelable[] newArray(int size) {
            return new HelperToken$$Parcelable[size];
        }
    }
}
