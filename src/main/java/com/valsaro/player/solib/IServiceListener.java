/*
 * Defines a Binder callback through which a library download service reports start, progress,
 * completion with a library path, and failure to a client. The client subclasses Stub and passes
 * it as a binder. The other side wraps that binder with asInterface, which returns the object
 * itself in the same process and otherwise a Proxy. Proxy.call writes the interface token and
 * arguments into a Parcel and makes a blocking transact. Stub.onTransact checks the token, reads
 * the arguments in the same order and calls the matching method. Both ends must share DESCRIPTOR
 * and the four transaction codes.
 */
package com.valsaro.player.solib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback of the library download service to its clients (the interface aidl would generate for
 * IServiceListener.aidl).
 */
public interface IServiceListener extends IInterface {

    void onDownloadStart() throws RemoteException;

    void onDownloadProgress(int current, int total) throws RemoteException;

    void onDownloadCompleted(String soPath) throws RemoteException;

    void onDownloadFailed() throws RemoteException;

    abstract class Stub extends Binder implements IServiceListener {
        /**
         * Proxy writes this as the interface token and onTransact enforces it, so a caller using a
         * different descriptor is rejected by enforceInterface instead of being dispatched.
         */
        private static final String DESCRIPTOR = "com.valsaro.player.solib.IServiceListener";
        /**
         * The codes count up from FIRST_CALL_TRANSACTION in declaration order, and proxy and stub
         * both read them from here; changing the numbering breaks any peer built with the old
         * values.
         */
        static final int TRANSACTION_onDownloadStart = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onDownloadProgress = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onDownloadCompleted = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onDownloadFailed = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            // attachInterface registers this object under DESCRIPTOR so that queryLocalInterface
            // in asInterface finds it and same-process callers skip parceling.
            attachInterface(this, DESCRIPTOR);
        }

        public static IServiceListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A local object means caller and stub share a process, so it is returned as is; any
            // other binder is remote and gets a Proxy.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IServiceListener) {
                return (IServiceListener) local;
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
                // The descriptor query is answered without enforceInterface because it carries no
                // token.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onDownloadStart:
                    data.enforceInterface(DESCRIPTOR);
                    onDownloadStart();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onDownloadProgress:
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so current is read before total,
                    // matching the order in which Proxy.call writes them.
                    onDownloadProgress(data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onDownloadCompleted:
                    data.enforceInterface(DESCRIPTOR);
                    onDownloadCompleted(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onDownloadFailed:
                    data.enforceInterface(DESCRIPTOR);
                    onDownloadFailed();
                    reply.writeNoException();
                    return true;
                default:
                    // Codes not listed here fall to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IServiceListener {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Each argument is written by its runtime type: an Integer becomes an int and anything
             * else is cast to String. A null argument therefore goes out as a null string, while a
             * value of any other type throws ClassCastException before transact.
             */
            private void call(int code, Object... args) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    for (Object arg : args) {
                        if (arg instanceof Integer) {
                            data.writeInt((Integer) arg);
                        } else {
                            data.writeString((String) arg);
                        }
                    }
                    // Flags 0 make a synchronous call that blocks until the stub returns;
                    // readException then rethrows any exception recorded in the reply.
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool in finally, so they are released even when
                    // transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onDownloadStart() throws RemoteException {
                call(TRANSACTION_onDownloadStart);
            }

            @Override
            public void onDownloadProgress(int current, int total) throws RemoteException {
                call(TRANSACTION_onDownloadProgress, current, total);
            }

            @Override
            public void onDownloadCompleted(String soPath) throws RemoteException {
                call(TRANSACTION_onDownloadCompleted, soPath);
            }

            @Override
            public void onDownloadFailed() throws RemoteException {
                call(TRANSACTION_onDownloadFailed);
            }
        }
    }
}
