package com.sohu.auto.news.entity.news;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.base.entity.BaseEntity;

/**
 * 收藏的视频
 */
public class CollectionVideoModel extends BaseEntity {

    /** 收藏的视频id(取消收藏用) */
    @SerializedName("id")
    private long id;

    @SerializedName("video_id")
    private int video_id;

    /** 搜狐视频的 vid, 用于播放 */
    @SerializedName("sohu_video_id")
    private int sohu_video_id;

    @SerializedName("video_site")
    private int video_site;

    @SerializedName("video_name")
    private String video_name;

    @SerializedName("video_cover")
    private String video_cover;

    /** 发布时间(毫秒) */
    @SerializedName("video_published_at")
    private long video_published_at;

    /** 时长(秒) */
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

    public int getDuration() {
        return duration;
    }
}
