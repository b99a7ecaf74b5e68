/*
 * Wraps an Article so it can be passed through an Android Parcel and rebuilt on the other side.
 * writeToParcel writes a presence marker and then every field in a fixed order, and the Parcel
 * constructor reads the marker and fields back in that same order. CREATOR is the hook Android
 * calls to rebuild the wrapper, and getParcel hands back the wrapped Article. Any change to the
 * field order in writeArticle must be mirrored in readArticle, or every later field is read from
 * the wrong slot.
 */
package com.sohu.auto.driverhelperlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Article$$Parcelable
    implements Parcelable, ParcelWrapper<Article>
{

    private Article article$$14;
    /**
     * Android finds this static field by name to recreate the wrapper from a Parcel.
     */
    public static final Creator$$0 CREATOR = new Creator$$0();

    public Article$$Parcelable(Parcel parcel)
    {
        Article article;
        // A marker of -1 means a null Article was written; writeToParcel writes 1 otherwise, and
        // the fields follow.
        if(parcel.readInt() == -1)
            article = null;
        else
            article = readArticle(parcel);
        article$$14 = article;
    }

    public Article$$Parcelable(Article article)
    {
        article$$14 = article;
    }

    private Article readArticle(Parcel parcel)
    {
        Article article = new Article();
        article.cover = parcel.readString();
        article.activedAt = parcel.readLong();
        article.shareContent = parcel.readString();
        article.activedAtDesc = parcel.readString();
        article.link = parcel.readString();
        Integer integer;
        // The id has its own marker because it is a boxed Integer: negative means null, otherwise
        // the value is in the next int. For id 7 the parcel holds 1 then 7.
        if(parcel.readInt() < 0)
            integer = null;
        else
            integer = Integer.valueOf(parcel.readInt());
        article.id = integer;
        article.tag = parcel.readString();
        article.title = parcel.readString();
        return article;
    }

    /**
     * The write order here (cover, activedAt, shareContent, activedAtDesc, link, id, tag, title)
     * is the exact order readArticle expects.
     */
    private void writeArticle(Article article, Parcel parcel, int flags)
    {
        parcel.writeString(article.cover);
        parcel.writeLong(article.activedAt);
        parcel.writeString(article.shareContent);
        parcel.writeString(article.activedAtDesc);
        parcel.writeString(article.link);
        if(article.id == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(article.id.intValue());
        }
        parcel.writeString(article.tag);
        parcel.writeString(article.title);
    }

    public int describeContents()
    {
        return 0;
    }

    public Article getParcel()
    {
        return article$$14;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        // The leading int lets the reading constructor tell a null Article from one with fields.
        if(article$$14 == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            writeArticle(article$$14, parcel, flags);
        }
    }

    public static final class Creator$$0
        implements Parcelable.Creator<Article$$Parcelable>
    {

        public Article$$Parcelable createFromParcel(Parcel parcel)
        {
            return new Article$$Parcelable(parcel);
        }

        public Article$$Parcelable[] newArray(int size)
        {
            return new Article$$Parcelable[size];
        }
    }

}
