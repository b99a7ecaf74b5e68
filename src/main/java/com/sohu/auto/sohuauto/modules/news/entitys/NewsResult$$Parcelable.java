/*
 * Carries a NewsResult across an Android Parcel for Parceler. It writes st, then the news list,
 * then et, all behind a -1 marker when the whole result is null. The list is written as its size,
 * or -1 for a null list, and each element has its own marker. News fields follow the same order
 * News$$Parcelable uses.
 */
package com.sohu.auto.sohuauto.modules.news.entitys;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.ParcelWrapper;

/**
 * 网络获取的新闻列表的Parcelable
 */
public class NewsResult$$Parcelable implements Parcelable, ParcelWrapper<NewsResult> {

    /**
     * Android finds this static field by name to rebuild the wrapper from a parcel.
     */
    public static final Creator CREATOR = new Creator();
    private NewsResult newsResult;

    public NewsResult$$Parcelable(Parcel parcel) {
        // A -1 marker means the wrapped result was null.
        newsResult = parcel.readInt() == -1 ? null : readNewsResult(parcel);
    }

    public NewsResult$$Parcelable(NewsResult wrapped) {
        this.newsResult = wrapped;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (this.newsResult == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            writeNewsResult(this.newsResult, dest, flags);
        }

    }

    /**
     * Reads st, then the list, then et, mirroring writeNewsResult.
     */
    private NewsResult readNewsResult(Parcel source) {
        NewsResult dest = new NewsResult();
        // A negative flag means st is null and no long follows.
        dest.st = source.readInt() < 0 ? null : source.readLong();
        // A size of -1 leaves the list null and 0 gives an empty list. For example, size 2 is
        // followed by two marker-prefixed entries.
        int size = source.readInt();
        ArrayList<News> newsList = null;
        if (size >= 0) {
            News news = null;
            newsList = new ArrayList<News>();
            for (int i = 0; i < size; i++) {
                // A -1 entry marker adds a null element, so list positions survive the round trip.
                news = source.readInt() == -1 ? null : readNews(source);
                newsList.add(news);
            }
        }
        dest.list = newsList;
        // et is read only after every list entry has been consumed.
        dest.et = source.readInt() < 0 ? null : source.readLong();
        return dest;
    }

    private News readNews(Parcel source) {
        News news = new News();
        news.picUrl = source.readString();
        news.collectTime = source.readInt() < 0 ? null : source.readLong();
        news.modelId = source.readInt() < 0 ? null : source.readLong();
        news.author = source.readString();
        news.pubtime = source.readInt() < 0 ? null : source.readLong();
        news.brandId = source.readInt() < 0 ? null : source.readLong();
        news.id = source.readString();
        news.title = source.readString();
        news.url = source.readString();
        news.subbrandId = source.readInt() < 0 ? null : source.readLong();
        news.commentCount = source.readInt();
        return news;
    }

    /**
     * A null st or et writes only the -1 flag; otherwise 1 is written, then the value.
     */
    private void writeNewsResult(NewsResult result, Parcel dest, int flags) {
        if (result.st == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeLong(result.st);
        }

        // Writing -1 for a null list, against 0 for an empty one, lets readNewsResult tell the two
        // apart.
        if (result.list == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(result.list.size());
            for (News news : result.list) {
                // A null entry writes only its -1 marker and no fields.
                if (news == null) {
                    dest.writeInt(-1);
                } else {
                    dest.writeInt(1);
                    writeNews(news, dest, flags);
                }
            }
        }
        if (result.et == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeLong(result.et);
        }

    }

    /**
     * Must use the same field order as readNews; any change needs a matching change there.
     */
    private void writeNews(News news, Parcel dest, int flags) {
        dest.writeString(news.picUrl);

        if (news.collectTime == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeLong(news.collectTime);
        }

        if (news.modelId == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeLong(news.modelId);
        }

        dest.writeString(news.author);

        if (news.pubtime == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeLong(news.pubtime);
        }

        if (news.brandId == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeLong(news.brandId);
        }

        dest.writeString(news.id);
        dest.writeString(news.title);
        dest.writeString(news.url);

        if (news.subbrandId == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeLong(news.subbrandId);
        }

        // The primitive commentCount is always written last with no flag.
        dest.writeInt(news.commentCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public NewsResult getParcel() {
        return newsResult;
    }

    public static final class Creator implements Parcelable.Creator<NewsResult$$Parcelable> {
        @Override
        public NewsResult$$Parcelable createFromParcel(Parcel parcel) {
            return new NewsResult$$Parcelable(parcel);
        }

        @Override
        public NewsResult$$Parcelable[] newArray(int size) {
            return new NewsResult$$Parcelable[size];
        }
    }
}
