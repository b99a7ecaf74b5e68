/*
 * Binder plumbing for a one-method interface. Stub is the receiving side: its onTransact unpacks a
 * Parcel and calls addToken. Proxy is the sending side: it packs the token and calls transact.
 * asInterface decides which of the two a caller gets.
 */
package com.sohu.auto.base;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Interface a web-process service offers to take the main process's auth token, in the form aidl
 * generates (IMyAidlInterface.aidl).
 */
public interface IMyAidlInterface extends IInterface {

    void addToken(String token) throws RemoteException;

    abstract class Stub extends Binder implements IMyAidlInterface {
        /**
         * Both sides must use this exact string, because it is written at the head of each call
         * and checked on arrival.
         */
        private static final String DESCRIPTOR = "com.sohu.auto.base.IMyAidlInterface";
        static final int TRANSACTION_addToken = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMyAidlInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process the binder is the Stub itself, so calls go direct without
            // parcels; otherwise the binder is wrapped in a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IMyAidlInterface) {
                return (IMyAidlInterface) iin;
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
                // Answers a peer that asks which interface this binder implements.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_addToken:
                    // enforceInterface throws SecurityException if the descriptor at the head of
                    // the parcel differs.
                    data.enforceInterface(DESCRIPTOR);
                    addToken(data.readString());
                    // Writes the no-exception marker that the Proxy's readException reads back.
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IMyAidlInterface {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void addToken(String token) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(token);
                    // Flag 0 makes the call synchronous: it waits until the remote onTransact
                    // returns.
                    mRemote.transact(TRANSACTION_addToken, data, reply, 0);
                    // Rethrows on this side any exception the remote side reported.
                    reply.readException();
                } finally {
                    // Parcels come from a pool, so both are recycled in finally, even when
                    // transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
