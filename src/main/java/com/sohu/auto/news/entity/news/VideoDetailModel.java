/*
 * Gson model of a video's detail, also reused as the item type of related video lists. All fields
 * are private and read through getters, with ints and longs defaulting to 0 and strings to null
 * when missing.
 */
package com.sohu.auto.news.entity.news;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.base.entity.BaseEntity;

/**
 * Video detail, also used for the related video list
 */
public class VideoDetailModel extends BaseEntity {

    /**
     * Record id held as a long, distinct from the int video_id below.
     */
    @SerializedName("id")
    private long id;

    /** Sohu video vid */
    @SerializedName("video_id")
    private int video_id;

    /**
     * Site code read alongside video_id. It is 0 when absent.
     */
    @SerializedName("video_site")
    private int video_site;

    @SerializedName("video_name")
    private String video_name;

    /** Album/author name */
    @SerializedName("album_name")
    private String album_name;

    @SerializedName("cover")
    private String cover;

    /** Share link */
    @SerializedName("url")
    private String url;

    /** Duration (s) */
    @SerializedName("duration")
    private int duration;

    /** Publish time (ms) */
    @SerializedName("published_at")
    private long published_at;

    public long getId() {
        return id;
    }

    public int getVideo_id() {
        return video_id;
    }

    public int getVideo_site() {
        return video_site;
    }

    public String getVideo_name() {
        return video_name;
    }

    public String getAlbum_name() {
        return album_name;
    }

    public String getCover() {
        return cover;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Seconds. For example, 185 reads as 3 minutes 5 seconds.
     */
    public int getDuration() {
        return duration;
    }

    public long getPublished_at() {
        return published_at;
    }
}
