/*
 * Carries a NetworkError through an Android Parcel: the wrapper holds one instance, writeToParcel
 * flattens it, and the Parcel constructor, reached through CREATOR, rebuilds it by reading the
 * same values back in the same order. Each nullable value is preceded by a marker int, -1 for null
 * and 1 otherwise, so the reader and the writer must change together.
 */
package com.sohu.auto.sohuauto.entities;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class NetworkError$$Parcelable
    implements Parcelable, ParcelWrapper<NetworkError>
{
    private NetworkError networkError;

    public NetworkError$$Parcelable(NetworkError networkError)
    {
        this.networkError = networkError;
    }

    /**
     * Reads the marker written by writeToParcel; -1 means the wrapped error was null, and nothing
     * else follows it.
     */
    public NetworkError$$Parcelable(Parcel in)
    {
        if (in.readInt() == -1)
            networkError = null;
        else
            networkError = readNetworkError(in);
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        if (networkError == null)
            out.writeInt(-1);
        else {
            out.writeInt(1);
            writeNetworkError(networkError, out, flags);
        }
    }

    /**
     * Field order must match writeNetworkError exactly, since a Parcel holds no field names: four
     * strings, then the status marker and its value.
     */
    private NetworkError readNetworkError(Parcel in)
    {
        NetworkError networkError = new NetworkError();
        networkError.msg = in.readString();
        networkError.errorCode = in.readString();
        networkError.detail = in.readString();
        networkError.errorMsg = in.readString();

        // The marker is negative only for a null status; otherwise the next int is the status
        // itself, so 1 followed by 404 gives status 404.
        if (in.readInt() < 0)
            networkError.status = null;
        else
            networkError.status = in.readInt();

        return networkError;
    }

    private void writeNetworkError(NetworkError networkError, Parcel out, int flags)
    {
        out.writeString(networkError.msg);
        out.writeString(networkError.errorCode);
        out.writeString(networkError.detail);
        out.writeString(networkError.errorMsg);

        if (networkError.status == null)
            out.writeInt(-1);
        else {
            out.writeInt(1);
            out.writeInt(networkError.status);
        }
    }

    /**
     * 0 tells Android the contents hold no special objects such as file descriptors.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public NetworkError getParcel()
    {
        return networkError;
    }

    /**
     * Android looks up this static field to rebuild wrappers from a Parcel.
     */
    public static final Creator$$20 CREATOR = new Creator$$20();

    public static final class Creator$$20
        implements android.os.Parcelable.Creator<NetworkError$$Parcelable>
    {

        @Override
        public NetworkError$$Parcelable createFromParcel(Parcel in)
        {
            return new NetworkError$$Parcelable(in);
        }

        @Override
        public NetworkError$$Parcelable[] newArray(int size)
        {
            return new NetworkError$$Parcelable[size];
        }
    }
}
