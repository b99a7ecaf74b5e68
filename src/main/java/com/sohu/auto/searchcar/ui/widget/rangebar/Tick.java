/*
 * Holds one segment of the range bar: its start value and contantsNum, given at construction, plus
 * startX and distance, set later through setters. As a Parcelable, the four fields are written and
 * read back in the same fixed order.
 */
package com.sohu.auto.searchcar.ui.widget.rangebar;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

// 每一格的信息

@SuppressLint("ParcelCreator")
public class Tick implements Parcelable{
	private int startValue;
	private int contantsNum;
	private float startX;
	private float distance;

	/**
	 * startX and distance stay 0 until their setters are called.
	 */
	public Tick(int startValue, int contantsNum) {
		this.startValue = startValue;
		this.contantsNum = contantsNum;
	}

	/**
	 * Reads the fields in the exact order writeToParcel writes them; changing one order without
	 * the other mixes up the values.
	 */
	protected Tick(Parcel in) {
		startValue = in.readInt();
		contantsNum = in.readInt();
		startX = in.readFloat();
		distance = in.readFloat();
	}

	public int getStartValue() {
		return startValue;
	}

	public int getContantsNum() {
		return contantsNum;
	}

	public void setStartX(float startX) {
		this.startX = startX;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public float getStartX() {
		return startX;
	}

	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(startValue);
		dest.writeInt(contantsNum);
		dest.writeFloat(startX);
		dest.writeFloat(distance);
	}

	@Override
	public String toString() {
		return "Graduated [startValue=" + startValue + ", contantsNum=" + contantsNum + ", startX=" + startX + ", distance=" + distance + "]";
	}
}
