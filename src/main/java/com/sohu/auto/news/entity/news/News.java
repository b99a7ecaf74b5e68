/*
 * Parcelable news item that Gson reads from news and favorites responses and that Parceler can put
 * into a Bundle or Intent. Several @SerializedName entries list a second key, so one class accepts
 * payloads that use either the plain key or a news_-prefixed key. Unannotated fields use their own
 * Java names as JSON keys, for example news_id, id, type, author, url and isRead. Two constructors
 * fill some or all fields, and an empty one lets libraries create instances before setting fields.
 */
package com.sohu.auto.news.entity.news;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.base.entity.BaseEntity;

import org.parceler.Parcel;

/**
 * Parceler's generated wrapper reads and writes these package-private fields directly, so a new
 * field is included in the parcel without any extra code.
 */
@Parcel
public class News extends BaseEntity {
    /**
     * news_id and id are separate Long fields bound to separate JSON keys, and either may stay
     * null; dbID is public and has no annotation, so Gson also reads and writes it under the key
     * dbID.
     */
    Long news_id;
    Long id;
    public Long dbID;

    /**
     * Sets only four fields; the rest keep defaults: id, dbID, author, url and the other strings
     * are null, the ints are 0 and isRead is false.
     */
    public News(Long news_id, String title, String image, Long published) {
        this.news_id = news_id;
        this.title = title;
        this.image = image;
        this.publishedAt = published;
    }

    int type;
    /**
     * Gson fills title from either "title" or "news_title", and always writes it back out as
     * "title".
     */
    @SerializedName(alternate = "news_title", value = "title")
    String title;
    String author;
    @SerializedName(value = "column_name")
    String columnName;
    @SerializedName(value = "column_id")
    int columnId;
    @SerializedName(value = "favorite_count")
    int favoriteCount;
    /**
     * Boxed Long, so it stays null when neither published_at nor news_published_at is present;
     * code that unboxes it must check for null first.
     */
    @SerializedName(alternate = "news_published_at", value = "published_at")
    Long publishedAt;
    @SerializedName(alternate = "news_cover", value = "image")
    String image;
    String url;
    @SerializedName(value = "video_id")
    int videoId;
    @SerializedName(value = "video_site")
    int videoSite;
    @SerializedName(value = "video_time_length")
    int videoTimeLength;
    @SerializedName(value = "video_cover")
    String videoCover;
    /**
     * No annotation, so the JSON key is "isRead"; a payload that omits it leaves the flag false.
     */
    boolean isRead;

    /**
     * Parameters must follow this exact order; several neighbours share a type (columnId and
     * favoriteCount, and videoId, videoSite and videoTimeLength), so swapped arguments still
     * compile and end up in the wrong fields.
     */
    public News(Long news_id, Long id, Long dbId, int type, String title, String author, String columnName, int columnId, int favoriteCount, Long publishedAt, String image, String url, int videoId, int videoSite, int videoTimeLength, String videoCover, boolean isRead) {
        this.news_id = news_id;
        this.id = id;
        this.dbID = dbId;
        this.type = type;
        this.title = title;
        this.author = author;
        this.columnName = columnName;
        this.columnId = columnId;
        this.favoriteCount = favoriteCount;
        this.publishedAt = publishedAt;
        this.image = image;
        this.url = url;
        this.videoId = videoId;
        this.videoSite = videoSite;
        this.videoTimeLength = videoTimeLength;
        this.videoCover = videoCover;
        this.isRead = isRead;
    }

    /**
     * Gson and Parceler need this no-argument constructor to create instances before they fill the
     * fields.
     */
    public News() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDbID() {
        return dbID;
    }

    public void setDbID(Long dbID) {
        this.dbID = dbID;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public int getColumnId() {
        return columnId;
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public Long getPublishedAt() {
        return publishedAt;
    }

    public void setPublishedAt(Long publishedAt) {
        this.publishedAt = publishedAt;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public int getVideoSite() {
        return videoSite;
    }

    public void setVideoSite(int videoSite) {
        this.videoSite = videoSite;
    }

    public int getVideoTimeLength() {
        return videoTimeLength;
    }

    public void setVideoTimeLength(int videoTimeLength) {
        this.videoTimeLength = videoTimeLength;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    /**
     * Reads the news_id key, which is a separate field from id returned by getId.
     */
    public Long getNews_id() {
        return news_id;
    }

    public void setNews_id(Long news_id) {
        this.news_id = news_id;
    }
}
