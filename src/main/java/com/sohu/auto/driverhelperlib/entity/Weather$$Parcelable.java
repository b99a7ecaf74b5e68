/*
 * Wraps a Weather so it can be written to and restored from an Android Parcel. writeToParcel
 * writes a -1 or 1 presence marker and then writeWeather's fields. The Parcel constructor checks
 * that marker and reads the fields back through readWeather in the same order.
 */
package com.sohu.auto.driverhelperlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Weather$$Parcelable implements Parcelable, ParcelWrapper<com.sohu.auto.driverhelperlib.entity.Weather> {


    private Weather weather;

    public Weather$$Parcelable(Weather input) {
        weather = input;
    }

    public Weather$$Parcelable(Parcel in) {
        // A -1 marker restores a null Weather; otherwise the fields follow.
        weather = in.readInt() == -1 ? null : readWeather(in);
    }

    public static final Creator$$27 CREATOR = new Creator$$27();

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        if (weather == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            writeWeather(weather, dest, flags);
        }
    }

    private Weather readWeather(Parcel in) {
        Weather weather = new Weather();
        weather.tempLow = in.readString();
        weather.symbol = in.readString();
        // pm25Value is a primitive int, so it is written and read with no null marker.
        weather.pm25Value = in.readInt();
        weather.nightWeather = in.readString();
        weather.dayWeather = in.readString();
        // The boolean travels as an int; writeWeather writes 1 or 0, and only 1 reads back as
        // true.
        weather.suitForWashingCar = in.readInt() == 1;
        weather.tempHigh = in.readString();
        return weather;
    }

    private void writeWeather(Weather input, Parcel dest, int flags) {
        dest.writeString(input.tempLow);
        dest.writeString(input.symbol);
        dest.writeInt(input.pm25Value);
        dest.writeString(input.nightWeather);
        dest.writeString(input.dayWeather);
        dest.writeInt(input.suitForWashingCar ? 1 : 0);
        dest.writeString(input.tempHigh);
    }

    public Weather getParcel() {
        return weather;
    }

    public static final class Creator$$27 implements Parcelable.Creator<Weather$$Parcelable> {
        public Weather$$Parcelable createFromParcel(Parcel source) {
            return new Weather$$Parcelable(source);
        }

        public Weather$$Parcelable[] newArray(int size) {
            return new Weather$$Parcelable[size];
        }
    }
}
