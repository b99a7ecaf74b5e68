/*
 * Gson model of one favourite video. It keeps the favourite record's own id apart from the video's
 * ids, and adds a name, cover, publish time and duration. Every field is private and read through
 * a getter. Numbers default to 0 and strings to null when the JSON omits them.
 */
package com.sohu.auto.news.entity.news;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.base.entity.BaseEntity;

/**
 * A favourite video
 */
public class CollectionVideoModel extends BaseEntity {

    /** Id of the favourite video (for removing it) */
    @SerializedName("id")
    private long id;

    /**
     * The video's own id. It is separate from the record id above and from sohu_video_id, so the
     * right one must be picked for each use.
     */
    @SerializedName("video_id")
    private int video_id;

    /** Sohu video vid, for playback */
    @SerializedName("sohu_video_id")
    private int sohu_video_id;

    /**
     * Site code read alongside the video ids. It is 0 when absent.
     */
    @SerializedName("video_site")
    private int video_site;

    @SerializedName("video_name")
    private String video_name;

    @SerializedName("video_cover")
    private String video_cover;

    /** Publish time (ms) */
    @SerializedName("video_published_at")
    private long video_published_at;

    /** Duration (s) */
    @SerializedName("duration")
    private int duration;

    public long getId() {
        return id;
    }

    public int getVideo_id() {
        return video_id;
    }

    public int getSohu_video_id() {
        return sohu_video_id;
    }

    public int getVideo_site() {
        return video_site;
    }

    public String getVideo_name() {
        return video_name;
    }

    public String getVideo_cover() {
        return video_cover;
    }

    public long getVideo_published_at() {
        return video_published_at;
    }

    /**
     * Seconds. For example, 125 reads as 2 minutes 5 seconds.
     */
    public int getDuration() {
        return duration;
    }
}
