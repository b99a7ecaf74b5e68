/*
 * A Gson-mapped video block with duration, type and play count, plus a nested PlayData whose boxed
 * vid and video_site stay null when their keys are missing.
 */
package com.sohu.auto.news.entity.home;

import com.google.gson.annotations.SerializedName;

import com.sohu.auto.base.entity.BaseEntity;

/**
 * 首页楼层链接视频模块模型
 * 
 */
public class VideoInfo extends BaseEntity {
    public int duration;
    public String type; // 类型

    @SerializedName("play_count")
    public int playCount; // 播放次数

    @SerializedName("play_data")
    public PlayData playData;

    public class PlayData {
        public Integer vid;

        @SerializedName("video_site")
        public Integer videoSite;
    }
}
