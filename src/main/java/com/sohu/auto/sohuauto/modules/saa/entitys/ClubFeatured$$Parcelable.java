/*
 * Lets a ClubFeatured cross Android Parcel boundaries by wrapping it: writeToParcel flattens the
 * wrapped object field by field, and the Parcel constructor, reached through CREATOR, rebuilds it
 * by reading the same values in the same order. The object itself and each boxed field are
 * preceded by an int flag, -1 for null and 1 for present, so the reader knows whether a value
 * follows. getParcel hands back the wrapped object once it has been rebuilt.
 */
package com.sohu.auto.sohuauto.modules.saa.entitys;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class ClubFeatured$$Parcelable implements Parcelable,
		ParcelWrapper<ClubFeatured> {

	private ClubFeatured clubFeatured;

	public ClubFeatured$$Parcelable(ClubFeatured clubFeatured) {
		this.clubFeatured = clubFeatured;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// A leading -1 marks a null wrapped object, and nothing else is written after it.
		if (clubFeatured == null) {
			parcel.writeInt(-1);
		} else {
			parcel.writeInt(1);
			writeClubFeatured(clubFeatured, parcel, flags);
		}
	}

	/**
	 * The write order here must match readClubFeatured exactly, since a Parcel carries no field
	 * names; moving one write shifts every later read.
	 */
	private void writeClubFeatured(ClubFeatured clubFeatured, Parcel parcel,
			int flags) {
		parcel.writeString(clubFeatured.imgUrl);
		parcel.writeString(clubFeatured.topicId);
		// Boxed fields take a flag first: a null replyCount writes only -1, while a value of 12
		// writes 1 and then 12.
		if (clubFeatured.replyCount == null) {
			parcel.writeInt(-1);
		} else {
			parcel.writeInt(1);
			parcel.writeInt(clubFeatured.replyCount);
		}
		parcel.writeString(clubFeatured.authorName);
		parcel.writeString(clubFeatured.description);
		parcel.writeString(clubFeatured.barName);
		parcel.writeString(clubFeatured.title);
		parcel.writeString(clubFeatured.bid);
		if (clubFeatured.authorId == null) {
			parcel.writeInt(-1);
		} else {
			parcel.writeInt(1);
			parcel.writeLong(clubFeatured.authorId);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android looks this static field up by name when unmarshalling, so it has to stay public,
	 * static and named CREATOR.
	 */
	public static final Creator$$9 CREATOR = new Creator$$9();

	public static final class Creator$$9 implements Parcelable.Creator<ClubFeatured$$Parcelable> {

		@Override
		public ClubFeatured$$Parcelable createFromParcel(Parcel parcel) {
			return new ClubFeatured$$Parcelable(parcel);
		}

		@Override
		public ClubFeatured$$Parcelable[] newArray(int size) {
			return new ClubFeatured$$Parcelable[size];
		}
	}

	@Override
	public ClubFeatured getParcel() {
		return clubFeatured;
	}

	public ClubFeatured$$Parcelable(Parcel parcel) {
		// Reads the presence flag written by writeToParcel; -1 yields a null wrapped object and
		// nothing further is consumed.
		clubFeatured = parcel.readInt() == -1 ? null
				: readClubFeatured(parcel);
	}

	private ClubFeatured readClubFeatured(Parcel parcel) {
		ClubFeatured clubFeatured = new ClubFeatured();
		clubFeatured.imgUrl = parcel.readString();
		clubFeatured.topicId = parcel.readString();
		// Any negative flag reads as null, which covers the -1 written for null; a flag of 1 is
		// followed by the actual int.
		clubFeatured.replyCount = parcel.readInt() < 0 ? null
				: Integer.valueOf(parcel.readInt());
		clubFeatured.authorName = parcel.readString();
		clubFeatured.description = parcel.readString();
		clubFeatured.barName = parcel.readString();
		clubFeatured.title = parcel.readString();
		clubFeatured.bid = parcel.readString();
		// After a non-negative flag the value is read with readLong to match the writeLong used
		// for authorId.
		clubFeatured.authorId = parcel.readInt() < 0 ? null
				: Long.valueOf(parcel.readLong());
		return clubFeatured;
	}
}
