/*
 * Parceler wrapper that writes an Image into an Android Parcel and rebuilds it through CREATOR.
 * Strings are written directly. The boxed width and height each get a flag first: -1 for null, or
 * 1 followed by the value. The reader must consume the fields in the same order they were written.
 */
package com.sohu.auto.sohuauto.entities.forum;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Image$$Parcelable implements Parcelable, ParcelWrapper<com.sohu.auto.sohuauto.entities.forum.Image> {

	private com.sohu.auto.sohuauto.entities.forum.Image image$$0;

	public Image$$Parcelable(com.sohu.auto.sohuauto.entities.forum.Image image$$2) {
		image$$0 = image$$2;
	}

	@Override
	public void writeToParcel(Parcel parcel$$0, int flags) {
		if (image$$0 == null) {
			parcel$$0.writeInt(-1);
		} else {
			parcel$$0.writeInt(1);
			writecom$sohu$auto$sohuauto$entities$forum$Image(image$$0, parcel$$0, flags);
		}
	}

	/**
	 * The order is bucket, prefix, width, id, fileExt, height, thumbnailUrl, and it must match
	 * readcom$sohu$auto$sohuauto$entities$forum$Image. For example, a width of 640 writes 1 then
	 * 640, while a null width writes only -1.
	 */
	private void writecom$sohu$auto$sohuauto$entities$forum$Image(Image image$$1, Parcel parcel$$1, int flags) {
		parcel$$1.writeString(image$$1.bucket);
		parcel$$1.writeString(image$$1.prefix);
		if (image$$1.width == null) {
			parcel$$1.writeInt(-1);
		} else {
			parcel$$1.writeInt(1);
			parcel$$1.writeInt(image$$1.width);
		}
		parcel$$1.writeString(image$$1.id);
		parcel$$1.writeString(image$$1.fileExt);
		if (image$$1.height == null) {
			parcel$$1.writeInt(-1);
		} else {
			parcel$$1.writeInt(1);
			parcel$$1.writeInt(image$$1.height);
		}
		parcel$$1.writeString(image$$1.thumbnailUrl);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public com.sohu.auto.sohuauto.entities.forum.Image getParcel() {
		return image$$0;
	}

	public static final Creator$$4 CREATOR = new Creator$$4();

	public static final class Creator$$4 implements Parcelable.Creator<com.sohu.auto.sohuauto.entities.forum.Image$$Parcelable> {
		@Override
		public com.sohu.auto.sohuauto.entities.forum.Image$$Parcelable createFromParcel(Parcel parcel$$3) {
			return new com.sohu.auto.sohuauto.entities.forum.Image$$Parcelable(parcel$$3);
		}

		@Override
		public com.sohu.auto.sohuauto.entities.forum.Image$$Parcelable[] newArray(int size) {
			return new com.sohu.auto.sohuauto.entities.forum.Image$$Parcelable[size];
		}
	}

	public Image$$Parcelable(Parcel parcel$$4) {
		// A leading -1 means the wrapped Image was null, so nothing else is read.
		image$$0 = parcel$$4.readInt() == -1 ? null : readcom$sohu$auto$sohuauto$entities$forum$Image(parcel$$4);
	}

	private Image readcom$sohu$auto$sohuauto$entities$forum$Image(Parcel parcel$$5) {
		Image image$$3 = new Image();
		image$$3.bucket = parcel$$5.readString();
		image$$3.prefix = parcel$$5.readString();
		// A negative flag means null; the writer only emits -1 or 1.
		if (parcel$$5.readInt() < 0) {
			image$$3.width = null;
		} else {
			image$$3.width = parcel$$5.readInt();
		}
		image$$3.id = parcel$$5.readString();
		image$$3.fileExt = parcel$$5.readString();
		if (parcel$$5.readInt() < 0) {
			image$$3.height = null;
		} else {
			image$$3.height = parcel$$5.readInt();
		}
		image$$3.thumbnailUrl = parcel$$5.readString();
		return image$$3;
	}

}
