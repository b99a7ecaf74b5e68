/*
 * Wraps a News object so it can travel through an Android Parcel, and getParcel hands the object
 * back. writeToParcel writes a presence int (-1 for a null News, 1 otherwise) and then, through
 * writeNews, every field in a fixed order. The Parcel constructor reads that int and, through
 * readNews, the fields in the same order. Each Long field has its own marker int before it so that
 * a null survives the trip, while strings are written directly. The static CREATOR is what the
 * platform uses to rebuild wrappers from a parcel.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entities;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class News$$Parcelable implements Parcelable, ParcelWrapper<com.sohu.auto.sohuauto.modules.searchcar.entities.News> {

	private com.sohu.auto.sohuauto.modules.searchcar.entities.News news;

	/**
	 * Rebuilds the wrapper from a parcel written by writeToParcel. Reads must match the write
	 * order, or every later field picks up the wrong bytes.
	 */
	public News$$Parcelable(Parcel parcel) {
        com.sohu.auto.sohuauto.modules.searchcar.entities.News wrapped;
        if (parcel.readInt() == -1) {
            wrapped = null;
        } else {
            wrapped = readNews(parcel);
        }
		news = wrapped;
	}

	public News$$Parcelable(com.sohu.auto.sohuauto.modules.searchcar.entities.News news) {
		this.news = news;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		if (news == null) {
			parcel.writeInt(-1);
		} else {
			parcel.writeInt(1);
			writeNews(news, parcel, flags);
		}
	}

	/**
	 * The read order must mirror writeNews exactly: picUrl, collectTime, modelId, author, pubtime,
	 * brandId, id, title, url, subbrandId, commentCount. A new field has to go in at the same
	 * place in both methods.
	 */
	private com.sohu.auto.sohuauto.modules.searchcar.entities.News readNews(Parcel parcel) {
        com.sohu.auto.sohuauto.modules.searchcar.entities.News news1;
        com.sohu.auto.sohuauto.modules.searchcar.entities.News created = new com.sohu.auto.sohuauto.modules.searchcar.entities.News();
		created.picUrl = parcel.readString();
        // a negative marker means the boxed value was null
        Long value = null;
        int marker = parcel.readInt();
        if (marker < 0) {
            value = null;
        } else {
            value = parcel.readLong();
        }
        created.collectTime = value;
        value = null;
        marker = parcel.readInt();
        if (marker < 0) {
            value = null;
        } else {
            value = parcel.readLong();
        }
        created.modelId = value;
		created.author = parcel.readString();
        value = null;
        marker = parcel.readInt();
        if (marker < 0) {
            value = null;
        } else {
            value = parcel.readLong();
        }
        created.pubtime = value;
        value = null;
        marker = parcel.readInt();
        if (marker < 0) {
            value = null;
        } else {
            value = parcel.readLong();
        }
        created.brandId = value;
		created.id = parcel.readString();
		created.title = parcel.readString();
		created.url = parcel.readString();
        value = null;
        marker = parcel.readInt();
        if (marker < 0) {
            value = null;
        } else {
            value = parcel.readLong();
        }
        created.subbrandId = value;
		// commentCount is a primitive int, so it has no marker and is always read.
		created.commentCount = parcel.readInt();
        news1 = created;
		return news1;
	}

	/**
	 * Example: with modelId 5 and brandId null, the modelId slot is the int 1 followed by the long
	 * 5, while the brandId slot is just the int -1.
	 */
	private void writeNews(com.sohu.auto.sohuauto.modules.searchcar.entities.News news1, Parcel parcel, int flags) {
		parcel.writeString(news1.picUrl);
        if (news1.collectTime == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(news1.collectTime);
        }
        if (news1.modelId == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(news1.modelId);
        }
		parcel.writeString(news1.author);
        if (news1.pubtime == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(news1.pubtime);
        }
        if (news1.brandId == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(news1.brandId);
        }
		parcel.writeString(news1.id);
		parcel.writeString(news1.title);
		parcel.writeString(news1.url);
        if (news1.subbrandId == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(news1.subbrandId);
        }
		parcel.writeInt(news1.commentCount);
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are set.
		return 0;
	}

	@Override
	public com.sohu.auto.sohuauto.modules.searchcar.entities.News getParcel() {
		return news;
	}

	/**
	 * Android looks up this public static field by the name CREATOR when it unparcels the wrapper.
	 */
	public static final Creator$$36 CREATOR = new Creator$$36();
	public static final class Creator$$36 implements Parcelable.Creator<com.sohu.auto.sohuauto.modules.searchcar.entities.News$$Parcelable> {
		@Override
		public News$$Parcelable createFromParcel(Parcel parcel) {
			return new News$$Parcelable(parcel);
		}

		@Override
		public News$$Parcelable[] newArray(int size) {
			return new News$$Parcelable[size];
		}
	}
}
