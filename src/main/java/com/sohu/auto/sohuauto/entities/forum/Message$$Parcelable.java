/*
 * Parceler wrapper that carries a Message, including its nested User, through an Android Parcel.
 * writeToParcel flags the Message as present or null, then writes its fields; a second helper
 * writes the User inline. The Parcel constructor reads both back in the same order. The primitive
 * ints source and topicType are written bare, while boxed values and the User each get a -1 or 1
 * flag first.
 */
package com.sohu.auto.sohuauto.entities.forum;

import android.os.Parcel;
import android.os.Parcelable;

import com.sohu.auto.sohuauto.entities.User;

import org.parceler.ParcelWrapper;

public class Message$$Parcelable implements Parcelable, ParcelWrapper<com.sohu.auto.sohuauto.entities.forum.Message> {

	private com.sohu.auto.sohuauto.entities.forum.Message message$$0;

	public Message$$Parcelable(com.sohu.auto.sohuauto.entities.forum.Message message$$2) {
		message$$0 = message$$2;
	}

	@Override
	public void writeToParcel(Parcel parcel$$0, int flags) {
		if (message$$0 == null) {
			parcel$$0.writeInt(-1);
		} else {
			parcel$$0.writeInt(1);
			writecom$sohu$auto$sohuauto$entities$forum$Message(message$$0, parcel$$0, flags);
		}
	}

	/**
	 * The field order is the wire format shared with
	 * readcom$sohu$auto$sohuauto$entities$forum$Message. source and topicType have no flag because
	 * an int field cannot be null.
	 */
	private void writecom$sohu$auto$sohuauto$entities$forum$Message(Message message$$1, Parcel parcel$$1, int flags) {
		parcel$$1.writeString(message$$1.topicId);
		parcel$$1.writeString(message$$1.topicContent);
		parcel$$1.writeString(message$$1.commentId);
		parcel$$1.writeString(message$$1.replyNickname);
		parcel$$1.writeString(message$$1.id);
		parcel$$1.writeString(message$$1.time);
		parcel$$1.writeInt(message$$1.source);
		if (message$$1.type == null) {
			parcel$$1.writeInt(-1);
		} else {
			parcel$$1.writeInt(1);
			parcel$$1.writeInt(message$$1.type);
		}
		if (message$$1.user == null) {
			parcel$$1.writeInt(-1);
		} else {
			parcel$$1.writeInt(1);
			// The User is written inline after its flag, so its fields sit between type and
			// content in the parcel.
			writecom$sohu$auto$sohuauto$entities$User(message$$1.user, parcel$$1, flags);
		}
		parcel$$1.writeString(message$$1.content);
		parcel$$1.writeInt(message$$1.topicType);
	}

	/**
	 * Must mirror readcom$sohu$auto$sohuauto$entities$User field for field. The three booleans are
	 * stored as 1 or 0 with no flag, while gender and type get a presence flag first.
	 */
	private void writecom$sohu$auto$sohuauto$entities$User(User user$$1, Parcel parcel$$2, int flags) {
		parcel$$2.writeString(user$$1.birthday);
		if (user$$1.gender == null) {
			parcel$$2.writeInt(-1);
		} else {
			parcel$$2.writeInt(1);
			parcel$$2.writeInt(user$$1.gender);
		}
		parcel$$2.writeString(user$$1.nickName);
		parcel$$2.writeInt(user$$1.certificatedStatus ? 1 : 0);
		parcel$$2.writeString(user$$1.mobile);
		parcel$$2.writeInt(user$$1.certificatedPageClicked ? 1 : 0);
		if (user$$1.type == null) {
			parcel$$2.writeInt(-1);
		} else {
			parcel$$2.writeInt(1);
			parcel$$2.writeInt(user$$1.type);
		}
		parcel$$2.writeInt(user$$1.hasUserCars ? 1 : 0);
		parcel$$2.writeString(user$$1.genderDesc);
		parcel$$2.writeString(user$$1.realName);
		parcel$$2.writeString(user$$1.figureUrl);
		parcel$$2.writeString(user$$1.drivingLicense);
		parcel$$2.writeString(user$$1.location);
		parcel$$2.writeString(user$$1.applyDate);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public com.sohu.auto.sohuauto.entities.forum.Message getParcel() {
		return message$$0;
	}

	public static final Creator$$5 CREATOR = new Creator$$5();

	public static final class Creator$$5 implements Parcelable.Creator<com.sohu.auto.sohuauto.entities.forum.Message$$Parcelable> {
		@Override
		public com.sohu.auto.sohuauto.entities.forum.Message$$Parcelable createFromParcel(Parcel parcel$$6) {
			return new com.sohu.auto.sohuauto.entities.forum.Message$$Parcelable(parcel$$6);
		}

		@Override
		public com.sohu.auto.sohuauto.entities.forum.Message$$Parcelable[] newArray(int size) {
			return new com.sohu.auto.sohuauto.entities.forum.Message$$Parcelable[size];
		}
	}

	public Message$$Parcelable(Parcel parcel$$7) {
		// Only -1 means the Message was null.
		message$$0 = parcel$$7.readInt() == -1 ? null : readcom$sohu$auto$sohuauto$entities$forum$Message(parcel$$7);
	}

	private Message readcom$sohu$auto$sohuauto$entities$forum$Message(Parcel parcel$$8) {
		Message message$$3 = new Message();
		message$$3.topicId = parcel$$8.readString();
		message$$3.topicContent = parcel$$8.readString();
		message$$3.commentId = parcel$$8.readString();
		message$$3.replyNickname = parcel$$8.readString();
		message$$3.id = parcel$$8.readString();
		message$$3.time = parcel$$8.readString();
		message$$3.source = parcel$$8.readInt();
		if (parcel$$8.readInt() < 0) {
			message$$3.type = null;
		} else {
			message$$3.type = parcel$$8.readInt();
		}
		// Checks for exactly -1 before reading the User, whose fields are consumed here, before
		// content and topicType.
		message$$3.user = parcel$$8.readInt() == -1 ? null : readcom$sohu$auto$sohuauto$entities$User(parcel$$8);
		message$$3.content = parcel$$8.readString();
		message$$3.topicType = parcel$$8.readInt();
		return message$$3;
	}

	private User readcom$sohu$auto$sohuauto$entities$User(Parcel parcel$$10) {
		User user$$3 = new User();
		user$$3.birthday = parcel$$10.readString();
		if (parcel$$10.readInt() < 0) {
			user$$3.gender = null;
		} else {
			user$$3.gender = parcel$$10.readInt();
		}
		user$$3.nickName = parcel$$10.readString();
		// A stored int decodes as true only when it is exactly 1.
		user$$3.certificatedStatus = parcel$$10.readInt()==1;
		user$$3.mobile = parcel$$10.readString();
		user$$3.certificatedPageClicked = parcel$$10.readInt()==1;
		if (parcel$$10.readInt() < 0) {
			user$$3.type = null;
		} else {
			user$$3.type = parcel$$10.readInt();
		}
		user$$3.hasUserCars = parcel$$10.readInt()==1;
		user$$3.genderDesc = parcel$$10.readString();
		user$$3.realName = parcel$$10.readString();
		user$$3.figureUrl = parcel$$10.readString();
		user$$3.drivingLicense = parcel$$10.readString();
		user$$3.location = parcel$$10.readString();
		user$$3.applyDate = parcel$$10.readString();
		return user$$3;
	}

}
