/*
 * Wraps a RestrictionResult so it can pass through an Android Parcel, writing and reading its
 * fields in one fixed order. writeToParcel writes a -1 or 1 presence marker, then
 * writeRestrictionResult emits the restriction list, isRestricted and letterRule, handing each
 * list element to writeRestriction. The Parcel constructor, reached through CREATOR, checks the
 * same marker and rebuilds the object with readRestrictionResult and readRestriction. A Parcel
 * carries no field names, so reads must mirror writes value by value; reordering one side shifts
 * every later value.
 */
package com.sohu.auto.driverhelperlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class RestrictionResult$$Parcelable implements Parcelable, ParcelWrapper<com.sohu.auto.driverhelperlib.entity.RestrictionResult> {

	/**
	 * The wrapped value; it may be null, which is written as a single -1 and nothing else.
	 */
	private com.sohu.auto.driverhelperlib.entity.RestrictionResult restrictionResult$$0;

	public RestrictionResult$$Parcelable(Parcel parcel$$2) {
		// A leading -1 means null was written; any other value is taken as present, and the rest
		// of the record follows.
		restrictionResult$$0 = parcel$$2.readInt() == -1 ? null : readRestrictionResult(parcel$$2);
	}

	/**
	 * Stores the given reference as is; getParcel later returns this same instance.
	 */
	public RestrictionResult$$Parcelable(com.sohu.auto.driverhelperlib.entity.RestrictionResult restrictionResult$$2) {
		restrictionResult$$0 = restrictionResult$$2;
	}

	@Override
	public void writeToParcel(Parcel parcel$$0, int flags) {
		if (restrictionResult$$0 == null) {
			parcel$$0.writeInt(-1);
		} else {
			parcel$$0.writeInt(1);
			writeRestrictionResult(restrictionResult$$0, parcel$$0, flags);
		}
	}

	/**
	 * Layout: the list size, or -1 for a null list; then for each element a -1, or 1 followed by
	 * the element; then a marker plus 1 or 0 for isRestricted; then a marker plus the int for
	 * letterRule. For example, two non-null restrictions with isRestricted true and letterRule
	 * null write 2, 1, first, 1, second, 1, 1, -1.
	 */
	private void writeRestrictionResult(com.sohu.auto.driverhelperlib.entity.RestrictionResult restrictionResult$$2, Parcel parcel$$0, int flags) { if (restrictionResult$$2.restrictions == null) { parcel$$0.writeInt(-1); } else { parcel$$0.writeInt(restrictionResult$$2.restrictions.size()); for (com.sohu.auto.driverhelperlib.entity.Restriction restriction$$1 : restrictionResult$$2.restrictions) { if (restriction$$1 == null) { parcel$$0.writeInt(-1); } else { parcel$$0.writeInt(1); writeRestriction(restriction$$1, parcel$$0, flags); } } } if (restrictionResult$$2.isRestricted == null) { parcel$$0.writeInt(-1); } else { parcel$$0.writeInt(1); parcel$$0.writeInt(restrictionResult$$2.isRestricted ? 1 : 0); } if (restrictionResult$$2.letterRule == null) { parcel$$0.writeInt(-1); } else { parcel$$0.writeInt(1); parcel$$0.writeInt(restrictionResult$$2.letterRule); } }

	/**
	 * Writes date, then the numbers array as its length (or -1 when null), each Integer as -1 or
	 * as 1 followed by the value, then desc. An array {3, null} becomes 2, 1, 3, -1.
	 */
	private void writeRestriction(com.sohu.auto.driverhelperlib.entity.Restriction  restriction$$1, Parcel parcel$$0, int flags) { parcel$$0.writeString(restriction$$1.date); if (restriction$$1.numbers == null) { parcel$$0.writeInt(-1); } else { parcel$$0.writeInt(restriction$$1.numbers.length); for (java.lang.Integer object$$2 : restriction$$1.numbers) { if (object$$2 == null) { parcel$$0.writeInt(-1); } else { parcel$$0.writeInt(1); parcel$$0.writeInt(object$$2); } } } parcel$$0.writeString(restriction$$1.desc); }

	@Override
	public int describeContents() {
		// Only ints and strings are written, so no special content flags are reported.
		return 0;
	}

	@Override
	public com.sohu.auto.driverhelperlib.entity.RestrictionResult getParcel() {
		// Returns the wrapped instance, which is null when a -1 marker was read or null was passed
		// in.
		return restrictionResult$$0;
	}

	/**
	 * Android finds this static field by the name CREATOR when it unmarshals the wrapper from a
	 * Parcel.
	 */
	public static final Creator$$22 CREATOR = new Creator$$22();

	public static final class Creator$$22 implements android.os.Parcelable.Creator<com.sohu.auto.driverhelperlib.entity.RestrictionResult$$Parcelable> {
		@Override
		public com.sohu.auto.driverhelperlib.entity.RestrictionResult$$Parcelable createFromParcel(Parcel parcel$$1) {
			return new com.sohu.auto.driverhelperlib.entity.RestrictionResult$$Parcelable(parcel$$1);
		}

		@Override
		public com.sohu.auto.driverhelperlib.entity.RestrictionResult$$Parcelable[] newArray(int size) {
			// Returns an array of the requested length with every slot null.
			return new com.sohu.auto.driverhelperlib.entity.RestrictionResult$$Parcelable[size];
		}
	}

	/**
	 * Reads in writeRestrictionResult order. A negative size gives a null list; a size of 0 gives
	 * an empty list, not null. Otherwise an ArrayList gets that many entries, each null when its
	 * marker is -1. A negative marker then gives null isRestricted, or else true only when the
	 * next int is 1. A final negative marker gives null letterRule.
	 */
	private com.sohu.auto.driverhelperlib.entity.RestrictionResult readRestrictionResult(Parcel parcel$$1) { com.sohu.auto.driverhelperlib.entity.RestrictionResult restrictionResult$$1 = new com.sohu.auto.driverhelperlib.entity.RestrictionResult(); int int$$0 = parcel$$1.readInt(); java.util.List<com.sohu.auto.driverhelperlib.entity.Restriction> list$$0; if (int$$0 < 0) { list$$0 = null; } else { list$$0 = new java.util.ArrayList<com.sohu.auto.driverhelperlib.entity.Restriction>(); for (int int$$1 = 0; int$$1 < int$$0; int$$1++) { com.sohu.auto.driverhelperlib.entity.Restriction restriction$$0; int int$$2 = parcel$$1.readInt(); if (int$$2 == -1) { restriction$$0 = null; } else { restriction$$0 = readRestriction(parcel$$1); } list$$0.add(restriction$$0); } } restrictionResult$$1.restrictions = list$$0; int int$$3 = parcel$$1.readInt(); java.lang.Boolean boolean$$0 = int$$3 < 0 ? null : parcel$$1.readInt() == 1; restrictionResult$$1.isRestricted = boolean$$0; int int$$4 = parcel$$1.readInt(); java.lang.Integer integer$$1 = int$$4 < 0 ? null : parcel$$1.readInt(); restrictionResult$$1.letterRule = integer$$1; return restrictionResult$$1; }

	/**
	 * Mirrors writeRestriction: date first, then an Integer array sized by the read count (null
	 * when the count is negative), with a slot left null on a negative marker, then desc.
	 */
	private com.sohu.auto.driverhelperlib.entity.Restriction readRestriction(Parcel parcel$$1) { com.sohu.auto.driverhelperlib.entity.Restriction restriction$$2 = new com.sohu.auto.driverhelperlib.entity.Restriction(); restriction$$2.date = parcel$$1.readString(); int int$$5 = parcel$$1.readInt(); java.lang.Integer[] array$$0; if (int$$5 < 0) { array$$0 = null; } else { array$$0 = new java.lang.Integer[int$$5]; for (int int$$6 = 0; int$$6 < int$$5; int$$6++) { java.lang.Integer integer$$2; int int$$7 = parcel$$1.readInt(); if (int$$7 < 0) { integer$$2 = null; } else { integer$$2 = parcel$$1.readInt(); } array$$0[int$$6] = integer$$2; } } restriction$$2.numbers = array$$0; restriction$$2.desc = parcel$$1.readString(); return restriction$$2; }
}
