/*
 * A binder interface for a download service with two calls: a query asking whether a download is
 * running, and a start call carrying a listener binder. Stub is the service side. asInterface
 * returns the local object when the binder lives in the same process, and a Proxy otherwise. The
 * Proxy writes the interface token and arguments into a parcel; onTransact on the receiving side
 * checks the token, calls the method and writes the reply. Both sides must agree on the descriptor
 * and the transaction codes.
 */
package com.valsaro.player.solib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The library download service as its clients see it (the interface aidl would generate for
 * IService.aidl).
 */
public interface IService extends IInterface {

    boolean isDownloading() throws RemoteException;

    void startDownload(IServiceListener listener) throws RemoteException;

    abstract class Stub extends Binder implements IService {
        /**
         * Written first in every call and checked with enforceInterface, which rejects a call
         * whose token does not match.
         */
        private static final String DESCRIPTOR = "com.valsaro.player.solib.IService";
        static final int TRANSACTION_isDownloading = IBinder.FIRST_CALL_TRANSACTION;
        /**
         * Codes start at FIRST_CALL_TRANSACTION in declaration order; the proxy and onTransact use
         * the same constants.
         */
        static final int TRANSACTION_startDownload = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // attachInterface lets queryLocalInterface find this object when the caller is in the
            // same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Callers in the same process get the object itself, so their calls are plain method
            // calls with no parcels.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IService) {
                return (IService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers the framework's query for the interface name with the descriptor.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_isDownloading:
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = isDownloading();
                    reply.writeNoException();
                    // The boolean travels as an int, 1 or 0; the proxy reads any nonzero value as
                    // true.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                case TRANSACTION_startDownload:
                    data.enforceInterface(DESCRIPTOR);
                    // The listener arrives as a binder and is wrapped again before the call.
                    startDownload(IServiceListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                default:
                    // Unknown codes fall back to the default Binder handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean isDownloading() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isDownloading, data, reply, 0);
                    // readException rethrows any exception recorded in the reply before the result
                    // is read.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    // Recycled in finally, so both parcels go back to the pool even when transact
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void startDownload(IServiceListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder.
                    data.writeStrongBinder(listener == null ? null : listener.asBinder());
                    mRemote.transact(TRANSACTION_startDownload, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
