/*
 * Carries a single string, name, across a Parcel for AIDL calls. writeToParcel writes it, the
 * Parcel constructor reads it back, and CREATOR rebuilds Person objects and arrays on the
 * receiving side.
 */
package com.sohu.auto.base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * AIDL sample data (the object PersonAidl passes)
 */
public class Person implements Parcelable {

    public String name;

    public Person() {
    }

    protected Person(Parcel in) {
        // Fields must be read in the order writeToParcel writes them, so a new field goes into
        // both methods at the same position.
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Person> CREATOR = new Creator<Person>() {
        @Override
        public Person createFromParcel(Parcel in) {
            return new Person(in);
        }

        @Override
        public Person[] newArray(int size) {
            return new Person[size];
        }
    };
}
