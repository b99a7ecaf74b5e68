/*
 * Wraps a NetworkError so it can travel in an Android Parcel. Its fields are written in a fixed
 * order and read back in the same order. The Parcel constructor and readNetworkError mirror
 * writeToParcel and writeNetworkError. CREATOR lets the platform rebuild the wrapper, and
 * getParcel hands back the inner object, which may be null.
 */
package com.sohu.auto.driverhelperlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class NetworkError$$Parcelable implements Parcelable, ParcelWrapper<NetworkError> {
    public NetworkError$$Parcelable(Parcel in) {
        // A leading -1 marks a null wrapped object
        NetworkError inner = null;
        if (in.readInt() != -1) {
            inner = readNetworkError(in);
        }
        this.networkError = inner;
    }

    public NetworkError$$Parcelable(NetworkError networkError) {
        this.networkError = networkError;
    }

    /**
     * Android looks up a public static field named CREATOR to rebuild this wrapper from a Parcel.
     */
    public static final Creator$$15 CREATOR = new Creator$$15();
    private NetworkError networkError;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes -1 for a null object and 1 otherwise, so the reading constructor knows whether
        // field data follows.
        if (networkError == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            writeNetworkError(networkError, dest, flags);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    private NetworkError readNetworkError(Parcel parcel) {
        NetworkError networkError = new NetworkError();

        // Fields must be read in exactly the order writeNetworkError writes them; swapping any two
        // would shift every later value.
        networkError.msg = parcel.readString();
        networkError.errorCode = parcel.readString();
        networkError.detail = parcel.readString();
        networkError.errorMsg = parcel.readString();
        // The writer stores -1 for a null status, or 1 followed by the value: a status of 404 is
        // read as 1 then 404, while -1 leaves status null.
        int status$flag = parcel.readInt();
        Integer status$inner = null;
        if (status$flag >= 0) {
            status$inner = parcel.readInt();
        }
        networkError.status = status$inner;
        return networkError;
    }

    private void writeNetworkError(NetworkError networkError, Parcel dest, int flags) {

        dest.writeString(networkError.msg);
        dest.writeString(networkError.errorCode);
        dest.writeString(networkError.detail);
        dest.writeString(networkError.errorMsg);
        if (networkError.status == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeInt(networkError.status);
        }
    }

    @Override
    public NetworkError getParcel() {
        return networkError;
    }

    public static final class Creator$$15 implements Parcelable.Creator<NetworkError$$Parcelable> {
        @Override
        public NetworkError$$Parcelable createFromParcel(Parcel in) {
            return new NetworkError$$Parcelable(in);
        }

        @Override
        public NetworkError$$Parcelable[] newArray(int size) {
            return new NetworkError$$Parcelable[size];
        }
    }
}
