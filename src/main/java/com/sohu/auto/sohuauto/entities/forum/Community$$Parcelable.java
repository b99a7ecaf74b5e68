/*
 * Wraps a Community so Android can carry it through a Parcel under the Parceler ParcelWrapper
 * contract. writeToParcel writes a presence flag and then each field in a fixed order. The Parcel
 * constructor, reached through CREATOR, reads the fields back in exactly that order into a new
 * Community. Boxed numbers, the Boolean and the nested parent community each get an int flag
 * first: -1 for null, or 1 followed by the value. Strings are written directly. getParcel returns
 * the wrapped instance, so callers can either wrap an existing object or unwrap one rebuilt from a
 * parcel.
 */
package com.sohu.auto.sohuauto.entities.forum;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Community$$Parcelable implements Parcelable, ParcelWrapper<com.sohu.auto.sohuauto.entities.forum.Community> {

	/**
	 * The wrapped object may be null; a null is written as a lone -1 and read back as null.
	 */
	private com.sohu.auto.sohuauto.entities.forum.Community community$$0;

	public Community$$Parcelable(com.sohu.auto.sohuauto.entities.forum.Community community$$2) {
		community$$0 = community$$2;
	}

	@Override
	public void writeToParcel(Parcel parcel$$0, int flags) {
		// The outer flag lets a null Community round-trip, because the reader sees -1 and skips
		// reading the fields.
		if (community$$0 == null) {
			parcel$$0.writeInt(-1);
		} else {
			parcel$$0.writeInt(1);
			writecom$sohu$auto$sohuauto$entities$forum$Community(community$$0, parcel$$0, flags);
		}
	}

	/**
	 * The field order here is the wire format and must match
	 * readcom$sohu$auto$sohuauto$entities$forum$Community line for line. If a field is added,
	 * removed or moved on one side only, every later read lands on the wrong bytes. For example, a
	 * maxPriceGuide of 12.5 writes 1 and then 12.5f, while a null one writes only -1, so the
	 * reader must test the flag before deciding whether a float follows.
	 */
	private void writecom$sohu$auto$sohuauto$entities$forum$Community(Community community$$1, Parcel parcel$$1, int flags) {
		if (community$$1.maxPriceGuide == null) {
			parcel$$1.writeInt(-1);
		} else {
			parcel$$1.writeInt(1);
			parcel$$1.writeFloat(community$$1.maxPriceGuide);
		}
		parcel$$1.writeString(community$$1.brandName);
		if (community$$1.parentCommunity == null) {
			parcel$$1.writeInt(-1);
		} else {
			parcel$$1.writeInt(1);
			// This call recurses for the parent, so the whole ancestor chain is written inline
			// before nation; a chain of depth n nests n calls.
			writecom$sohu$auto$sohuauto$entities$forum$Community(community$$1.parentCommunity, parcel$$1, flags);
		}
		parcel$$1.writeString(community$$1.nation);
		parcel$$1.writeString(community$$1.modelId);
		if (community$$1.topicNum == null) {
			parcel$$1.writeInt(-1);
		} else {
			parcel$$1.writeInt(1);
			parcel$$1.writeInt(community$$1.topicNum);
		}
		parcel$$1.writeString(community$$1.modelType);
		if (community$$1.followNumber == null) {
			parcel$$1.writeInt(-1);
		} else {
			parcel$$1.writeInt(1);
			parcel$$1.writeLong(community$$1.followNumber);
		}
		if (community$$1.follow == null) {
			parcel$$1.writeInt(-1);
		} else {
			parcel$$1.writeInt(1);
			// After its own presence flag, the Boolean is stored as an int: 1 for true and 0 for
			// false.
			parcel$$1.writeInt(community$$1.follow ? 1 : 0);
		}
		if (community$$1.createAt == null) {
			parcel$$1.writeInt(-1);
		} else {
			parcel$$1.writeInt(1);
			parcel$$1.writeLong(community$$1.createAt);
		}
		parcel$$1.writeString(community$$1.url);
		parcel$$1.writeString(community$$1.imgUrl);
		if (community$$1.minPriceGuide == null) {
			parcel$$1.writeInt(-1);
		} else {
			parcel$$1.writeInt(1);
			parcel$$1.writeFloat(community$$1.minPriceGuide);
		}
		parcel$$1.writeString(community$$1.modelName);
		if (community$$1.communityType == null) {
			parcel$$1.writeInt(-1);
		} else {
			parcel$$1.writeInt(1);
			parcel$$1.writeInt(community$$1.communityType);
		}
		parcel$$1.writeString(community$$1.indexLetter);
		parcel$$1.writeString(community$$1.logo);
		parcel$$1.writeString(community$$1.communityName);
		if (community$$1.id == null) {
			parcel$$1.writeInt(-1);
		} else {
			parcel$$1.writeInt(1);
			parcel$$1.writeInt(community$$1.id);
		}
		if (community$$1.communityNum == null) {
			parcel$$1.writeInt(-1);
		} else {
			parcel$$1.writeInt(1);
			parcel$$1.writeInt(community$$1.communityNum);
		}
		if (community$$1.status == null) {
			parcel$$1.writeInt(-1);
		} else {
			parcel$$1.writeInt(1);
			parcel$$1.writeInt(community$$1.status);
		}
	}

	@Override
	public int describeContents() {
		// Returns 0 because nothing written here needs special content flags, such as a file
		// descriptor.
		return 0;
	}

	@Override
	public com.sohu.auto.sohuauto.entities.forum.Community getParcel() {
		return community$$0;
	}

	/**
	 * Android looks up this public static CREATOR to rebuild the wrapper when unparcelling.
	 */
	public static final Creator$$3 CREATOR = new Creator$$3();

	public static final class Creator$$3 implements Parcelable.Creator<com.sohu.auto.sohuauto.entities.forum.Community$$Parcelable> {
		@Override
		public com.sohu.auto.sohuauto.entities.forum.Community$$Parcelable createFromParcel(Parcel parcel$$3) {
			return new com.sohu.auto.sohuauto.entities.forum.Community$$Parcelable(parcel$$3);
		}

		@Override
		public com.sohu.auto.sohuauto.entities.forum.Community$$Parcelable[] newArray(int size) {
			return new com.sohu.auto.sohuauto.entities.forum.Community$$Parcelable[size];
		}
	}

	public Community$$Parcelable(Parcel parcel$$4) {
		// Reads the outer flag written by writeToParcel; only the exact value -1 gives null, and
		// any other value goes on to read the fields.
		community$$0 = parcel$$4.readInt() == -1 ? null : readcom$sohu$auto$sohuauto$entities$forum$Community(parcel$$4);
	}

	private Community readcom$sohu$auto$sohuauto$entities$forum$Community(Parcel parcel$$5) {
		Community community$$3 = new Community();
		// Boxed fields treat any negative flag as null, while the nested parent below checks for
		// exactly -1. The writer only ever emits -1 or 1, so both checks agree on its output.
		if (parcel$$5.readInt() < 0) {
			community$$3.maxPriceGuide = null;
		} else {
			community$$3.maxPriceGuide = parcel$$5.readFloat();
		}
		community$$3.brandName = parcel$$5.readString();
		// Mirrors the writer's recursion, rebuilding the whole parent chain before reading nation.
		community$$3.parentCommunity = parcel$$5.readInt() == -1 ? null : readcom$sohu$auto$sohuauto$entities$forum$Community(parcel$$5);
		community$$3.nation = parcel$$5.readString();
		community$$3.modelId = parcel$$5.readString();
		if (parcel$$5.readInt() < 0) {
			community$$3.topicNum = null;
		} else {
			community$$3.topicNum = parcel$$5.readInt();
		}
		community$$3.modelType = parcel$$5.readString();
		if (parcel$$5.readInt() < 0) {
			// A null followNumber replaces the 0L default from Community, and a null follow
			// replaces its false default, so a decoded object keeps the nulls that were written.
			community$$3.followNumber = null;
		} else {
			community$$3.followNumber = parcel$$5.readLong();
		}
		if (parcel$$5.readInt() < 0) {
			community$$3.follow = null;
		} else {
			// Any stored int other than 1 decodes as false.
			community$$3.follow = parcel$$5.readInt()==1;
		}
		if (parcel$$5.readInt() < 0) {
			community$$3.createAt = null;
		} else {
			community$$3.createAt = parcel$$5.readLong();
		}
		community$$3.url = parcel$$5.readString();
		community$$3.imgUrl = parcel$$5.readString();
		if (parcel$$5.readInt() < 0) {
			community$$3.minPriceGuide = null;
		} else {
			community$$3.minPriceGuide = parcel$$5.readFloat();
		}
		community$$3.modelName = parcel$$5.readString();
		if (parcel$$5.readInt() < 0) {
			community$$3.communityType = null;
		} else {
			community$$3.communityType = parcel$$5.readInt();
		}
		community$$3.indexLetter = parcel$$5.readString();
		community$$3.logo = parcel$$5.readString();
		community$$3.communityName = parcel$$5.readString();
		if (parcel$$5.readInt() < 0) {
			community$$3.id = null;
		} else {
			community$$3.id = parcel$$5.readInt();
		}
		if (parcel$$5.readInt() < 0) {
			community$$3.communityNum = null;
		} else {
			community$$3.communityNum = parcel$$5.readInt();
		}
		if (parcel$$5.readInt() < 0) {
			community$$3.status = null;
		} else {
			community$$3.status = parcel$$5.readInt();
		}
		return community$$3;
	}
}
