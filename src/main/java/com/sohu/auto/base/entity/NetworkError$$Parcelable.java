/*
 * Lets a NetworkError travel through an Android Parcel, using Parceler's ParcelWrapper interface.
 * writeToParcel writes a presence marker, -1 for a null error and 1 otherwise. It then writes msg,
 * errorCode, detail and errorMsg in that order, followed by the optional status. The Parcel
 * constructor reads the values back in exactly this order, so any change to the field order must
 * be made on both sides together. CREATOR is the Parcelable.Creator that Android uses to rebuild
 * instances.
 */
package com.sohu.auto.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class NetworkError$$Parcelable implements Parcelable, ParcelWrapper<NetworkError> {
    private NetworkError networkError;

    public NetworkError$$Parcelable(Parcel parcel) {
        // A -1 marker means a null error was written; any other value means the fields follow.
        networkError = parcel.readInt() == -1 ? null : readNetworkError(parcel);
    }

    public NetworkError$$Parcelable(NetworkError networkError) {
        this.networkError = networkError;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (networkError == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeNetworkError(networkError, parcel, i);
        }
    }

    private NetworkError readNetworkError(Parcel parcel) {
        NetworkError networkError;
        networkError = new NetworkError();
        networkError.msg = parcel.readString();
        networkError.errorCode = parcel.readString();
        networkError.detail = parcel.readString();
        networkError.errorMsg = parcel.readString();
        int flag;
        flag = parcel.readInt();
        Integer status;
        // Status has its own marker: a negative flag means null, otherwise the boxed value
        // follows. For example, status 404 is written as 1 and then 404.
        if (flag < 0) {
            status = null;
        } else {
            status = Integer.valueOf(parcel.readInt());
        }
        networkError.status = status;
        return networkError;
    }

    private void writeNetworkError(NetworkError networkError, Parcel parcel, int flags) {
        parcel.writeString(networkError.msg);
        parcel.writeString(networkError.errorCode);
        parcel.writeString(networkError.detail);
        parcel.writeString(networkError.errorMsg);
        if (networkError.status == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(networkError.status);
        }
    }

    @Override
    public int describeContents() {
        // No special objects such as file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public NetworkError getParcel() {
        return networkError;
    }

    public static final class Creator$$0 implements Parcelable.Creator<NetworkError$$Parcelable> {

        @Override
        public NetworkError$$Parcelable createFromParcel(Parcel parcel) {
            return new NetworkError$$Parcelable(parcel);
        }

        @Override
        public NetworkError$$Parcelable[] newArray(int size) {
            return new NetworkError$$Parcelable[size];
        }
    }

    /**
     * Android looks this field up by name when it unparcels an instance.
     */
    public static final Creator$$0 CREATOR = new Creator$$0();
}
