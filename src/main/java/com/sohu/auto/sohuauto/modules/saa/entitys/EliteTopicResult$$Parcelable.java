/*
 * Wraps an EliteTopicResult for Android Parcel transport: writeToParcel writes the total and then
 * the list of ClubFeatured items, and the Parcel constructor, reached via CREATOR, reads them back
 * in the identical sequence. A -1 marks null throughout; the list header also serves as the item
 * count, and each item carries its own presence flag before its fields. Items use the same field
 * order and flags as the single-object ClubFeatured wrapper.
 */
package com.sohu.auto.sohuauto.modules.saa.entitys;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.ParcelWrapper;

public class EliteTopicResult$$Parcelable implements Parcelable,
		ParcelWrapper<EliteTopicResult> {

	private EliteTopicResult eliteTopicResult;

	public EliteTopicResult$$Parcelable(EliteTopicResult eliteTopicResult) {
		this.eliteTopicResult = eliteTopicResult;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// A lone -1 marks a missing result object.
		if (eliteTopicResult == null) {
			parcel.writeInt(-1);
		} else {
			parcel.writeInt(1);
			writeEliteTopicResult(eliteTopicResult, parcel, flags);
		}
	}

	private void writeEliteTopicResult(EliteTopicResult eliteTopicResult,
			Parcel parcel, int flags) {
		if (eliteTopicResult.total == null) {
			parcel.writeInt(-1);
		} else {
			parcel.writeInt(1);
			parcel.writeInt(eliteTopicResult.total);
		}
		// The list is headed by its size, or -1 when null, so an empty list (size 0) comes back
		// empty rather than null.
		if (eliteTopicResult.list == null) {
			parcel.writeInt(-1);
		} else {
			parcel.writeInt(eliteTopicResult.list.size());
			for (ClubFeatured clubFeatured : eliteTopicResult.list) {
				// Null entries inside the list are written as -1 markers, so they keep their
				// positions when read back.
				if (clubFeatured == null) {
					parcel.writeInt(-1);
				} else {
					parcel.writeInt(1);
					writeClubFeatured(clubFeatured, parcel, flags);
				}
			}
		}
	}

	/**
	 * Fields must be written in exactly the order readClubFeatured reads them, because a Parcel
	 * stores only values.
	 */
	private void writeClubFeatured(ClubFeatured clubFeatured, Parcel parcel,
			int flags) {
		parcel.writeString(clubFeatured.imgUrl);
		parcel.writeString(clubFeatured.topicId);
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
	 * Android finds this field by name when rebuilding the wrapper from a Parcel.
	 */
	public static final Creator$$10 CREATOR = new Creator$$10();

	public static final class Creator$$10 implements Parcelable.Creator<EliteTopicResult$$Parcelable> {

		@Override
		public EliteTopicResult$$Parcelable createFromParcel(Parcel parcel) {
			return new EliteTopicResult$$Parcelable(parcel);
		}

		@Override
		public EliteTopicResult$$Parcelable[] newArray(int size) {
			return new EliteTopicResult$$Parcelable[size];
		}
	}

	@Override
	public EliteTopicResult getParcel() {
		return eliteTopicResult;
	}

	public EliteTopicResult$$Parcelable(Parcel parcel) {
		eliteTopicResult = parcel.readInt() == -1 ? null
				: readEliteTopicResult(parcel);
	}

	private EliteTopicResult readEliteTopicResult(Parcel parcel) {
		EliteTopicResult eliteTopicResult = new EliteTopicResult();
		// total uses the flag-then-value pattern: 1 followed by 40 restores 40, and a negative
		// flag restores null.
		eliteTopicResult.total = parcel.readInt() < 0 ? null
				: Integer.valueOf(parcel.readInt());
		// A size of -1 yields a null list and skips the loop; a size of 3 reads three
		// flag-prefixed items.
		int size = parcel.readInt();
		List<ClubFeatured> list = size < 0 ? null : new ArrayList<ClubFeatured>();
		for(int i = 0; i < size; i++){
			// Each item's flag is read first; -1 adds a null slot, otherwise the item's fields
			// follow.
			list.add(parcel.readInt() == -1 ? null : readClubFeatured(parcel));
		}
		eliteTopicResult.list = list;
		return eliteTopicResult;
	}

	private ClubFeatured readClubFeatured(Parcel parcel) {
		ClubFeatured clubFeatured = new ClubFeatured();
		clubFeatured.imgUrl = parcel.readString();
		clubFeatured.topicId = parcel.readString();
		clubFeatured.replyCount = parcel.readInt() < 0 ? null
				: Integer.valueOf(parcel.readInt());
		clubFeatured.authorName = parcel.readString();
		clubFeatured.description = parcel.readString();
		clubFeatured.barName = parcel.readString();
		clubFeatured.title = parcel.readString();
		clubFeatured.bid = parcel.readString();
		// authorId is a long, so after a non-negative flag the reader calls readLong, matching
		// writeLong.
		clubFeatured.authorId = parcel.readInt() < 0 ? null
				: Long.valueOf(parcel.readLong());
		return clubFeatured;
	}
}
