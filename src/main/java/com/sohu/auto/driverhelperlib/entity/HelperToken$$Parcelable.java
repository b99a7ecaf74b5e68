/*
 * Wraps a HelperToken so it can travel through an Android Parcel, with writeToParcel on one side
 * and the Parcel constructor, reached through CREATOR, on the other. The writer first puts a
 * presence marker, -1 for a null token or 1 otherwise, and then the two token strings. The reader
 * checks that marker and rebuilds the token field by field in the same order.
 */
package com.sohu.auto.driverhelperlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class HelperToken$$Parcelable implements Parcelable, ParcelWrapper<HelperToken> {


    private HelperToken helperToken;

    public HelperToken$$Parcelable(HelperToken helperToken) {
        this.helperToken = helperToken;
    }

    public HelperToken$$Parcelable(Parcel in) {
        HelperToken helperToken = null;
        // Any marker other than -1 means a token follows; a -1 leaves the wrapped token null and
        // reads nothing more.
        if(in.readInt() != -1) {
            helperToken = readHelperToken(in);
        }
        this.helperToken = helperToken;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        if(helperToken == null) {
            out.writeInt(-1);
        } else {
            out.writeInt(1);
            writeHelperToken(helperToken, out, flags);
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

    private void writeHelperToken(HelperToken helperToken, Parcel out, int flags) {
    // readHelperToken reads authToken and then refreshToken, so both methods must keep this exact
    // order.
    out.writeString(helperToken.authToken);
		out.writeString(helperToken.refreshToken);
    }

    private HelperToken readHelperToken(Parcel in) {
        HelperToken helperToken = new HelperToken();
    helperToken.authToken = in.readString();
		helperToken.refreshToken = in.readString();
        return helperToken;
    }

    public static final Creator$$8 CREATOR = new Creator$$8();

    public static final class Creator$$8 implements Parcelable.Creator<HelperToken$$Parcelable> {
        public HelperToken$$Parcelable createFromParcel(Parcel in) {
            return new HelperToken$$Parcelable(in);
        }

        public HelperToken$$Parcelable[] newArray(int size) {
            return new HelperToken$$Parcelable[size];
        }
    }
}
