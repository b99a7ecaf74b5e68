/*
 * Carries a News across an Android Parcel for Parceler's ParcelWrapper. writeToParcel writes a -1
 * marker for a null News, or 1 followed by the fields. The Parcel constructor reads the marker and
 * then the fields in the same order. Each nullable Long is written as an int flag, followed by the
 * value only when present.
 */
package com.sohu.auto.sohuauto.modules.news.entitys;

import org.parceler.ParcelWrapper;

/**
 * News Parcelable实现类
 */

public class News$$Parcelable implements android.os.Parcelable, ParcelWrapper<News> {

    // Parcel Creator域
    public static final Creator CREATOR =
            new News$$Parcelable.Creator();

    // 真正持有的对象
    private News news;


    public News$$Parcelable(News wrapped) {
        news = wrapped;
    }

    public News$$Parcelable(android.os.Parcel parcel) {
        // A -1 marker means the wrapper held null, and no field data follows.
        news = parcel.readInt() == -1 ? null : readNews(parcel);

    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        if (news == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            News p = news;
            writeNews(p, dest, flags);

        }

    }

    /**
     * Reads fields in exactly the order writeNews writes them. Reordering either method shifts
     * every later read onto the wrong value.
     */
    private News readNews(android.os.Parcel dest) {
        News news = new News();
        news.picUrl = dest.readString();
        int collectTime_parcel$ = dest.readInt();
        // A negative flag means null and no long follows; for example, flag 1 is followed by the
        // long that is read next.
        news.collectTime = collectTime_parcel$ < 0 ? null : dest.readLong();
        int modelId_parcel$ = dest.readInt();
        news.modelId = modelId_parcel$ < 0 ? null : dest.readLong();
        news.author = dest.readString();
        int pubtime_parcel$ = dest.readInt();
        news.pubtime = pubtime_parcel$ < 0 ? null : dest.readLong();
        int brandId_parcel$ = dest.readInt();
        news.brandId = brandId_parcel$ < 0 ? null : dest.readLong();
        news.id = dest.readString();
        news.title = dest.readString();
        news.url = dest.readString();
        int subbrandId_parcel$ = dest.readInt();
        news.subbrandId = subbrandId_parcel$ < 0 ? null : dest.readLong();
        news.commentCount = dest.readInt();
        return news;
    }

    /**
     * Order: picUrl, collectTime, modelId, author, pubtime, brandId, id, title, url, subbrandId,
     * commentCount. Strings go straight through writeString, while each Long gets a -1 flag alone
     * when null.
     */
    private void writeNews(News p, android.os.Parcel dest, int flags) {
        dest.writeString(p.picUrl);
        if (p.collectTime == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeLong(p.collectTime);
        }
        if (p.modelId == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeLong(p.modelId);
        }
        dest.writeString(p.author);
        if (p.pubtime == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeLong(p.pubtime);
        }
        if (p.brandId == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeLong(p.brandId);
        }
        dest.writeString(p.id);
        dest.writeString(p.title);
        dest.writeString(p.url);
        if (p.subbrandId == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeLong(p.subbrandId);
        }
        // commentCount is a primitive, so it is always written with no flag.
        dest.writeInt(p.commentCount);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags value is 0.
        return 0;
    }

    @Override
    public News getParcel() {
        // Returns the wrapped News, which is null if a -1 marker was read.
        return news;
    }

    /**
     * Creator类
     */
    public static final class Creator implements android.os.Parcelable.Creator<News$$Parcelable> {


        /**
         * Android calls this through CREATOR to rebuild the wrapper from a parcel.
         */
        @Override
        public News$$Parcelable createFromParcel(android.os.Parcel in) {
            return new News$$Parcelable(in);
        }

        @Override
        public News$$Parcelable[] newArray(int size) {
            return new News$$Parcelable[size];
        }

    }
}
