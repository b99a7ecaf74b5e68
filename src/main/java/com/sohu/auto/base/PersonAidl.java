/*
 * Binder plumbing for a four-method interface, built on the same pattern as the token interface.
 * Proxy writes the arguments into a Parcel in a fixed order and calls transact with a method code.
 * Stub.onTransact reads them back in that same order and calls the real method. The values carried
 * are primitives, Strings, a nullable Person and a list of Person.
 */
package com.sohu.auto.base;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.sohu.auto.base.aidl.Person;

import java.util.List;

/**
 * Interface of the main process's AidlService, in the form aidl generates (PersonAidl.aidl).
 */
public interface PersonAidl extends IInterface {

    void sendAllTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) throws RemoteException;

    void addPerson(Person person) throws RemoteException;

    List<Person> getPersons() throws RemoteException;

    void setSession(String json) throws RemoteException;

    abstract class Stub extends Binder implements PersonAidl {
        private static final String DESCRIPTOR = "com.sohu.auto.base.PersonAidl";
        /**
         * Codes run consecutively from FIRST_CALL_TRANSACTION, and both sides must agree on them.
         * Reordering or inserting a method changes which code maps to which call.
         */
        static final int TRANSACTION_sendAllTypes = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_addPerson = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getPersons = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_setSession = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the Stub itself in the same process, or a Proxy across
         * processes.
         */
        public static PersonAidl asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof PersonAidl) {
                return (PersonAidl) iin;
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
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_sendAllTypes:
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the reads happen in the order the
                    // Proxy wrote them: int, long, int for the boolean, float, double, String. Any
                    // nonzero int reads as true.
                    sendAllTypes(data.readInt(), data.readLong(), data.readInt() != 0, data.readFloat(), data.readDouble(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_addPerson:
                    data.enforceInterface(DESCRIPTOR);
                    // A leading int says whether a Person follows: 0 gives null, and any other
                    // value builds a Person with Person.CREATOR.
                    addPerson(data.readInt() != 0 ? Person.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getPersons:
                    data.enforceInterface(DESCRIPTOR);
                    List<Person> result = getPersons();
                    // The exception marker is written before the result, to match the Proxy, which
                    // calls readException before it reads the list.
                    reply.writeNoException();
                    // writeTypedList writes the typed list, and the Proxy reads it back with
                    // createTypedArrayList.
                    reply.writeTypedList(result);
                    return true;
                case TRANSACTION_setSession:
                    data.enforceInterface(DESCRIPTOR);
                    setSession(data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements PersonAidl {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void sendAllTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(anInt);
                    data.writeLong(aLong);
                    // Encodes the boolean as 1 or 0, which the Stub decodes with != 0.
                    data.writeInt(aBoolean ? 1 : 0);
                    data.writeFloat(aFloat);
                    data.writeDouble(aDouble);
                    data.writeString(aString);
                    // Flag 0 makes the call block until the remote side returns.
                    mRemote.transact(TRANSACTION_sendAllTypes, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void addPerson(Person person) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the presence flag 1 before the Person's own fields, or only 0 for
                    // null, so the Stub knows whether to read a Person.
                    if (person != null) {
                        data.writeInt(1);
                        person.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_addPerson, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<Person> getPersons() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getPersons, data, reply, 0);
                    reply.readException();
                    // The list is built from the reply before the finally block recycles the
                    // parcel.
                    return reply.createTypedArrayList(Person.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setSession(String json) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(json);
                    mRemote.transact(TRANSACTION_setSession, data, reply, 0);
                    reply.readException();
                } finally {
                    // Recycling in finally returns the pooled parcels even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
