package com.sohu.auto.news.entity.home;

import bv.c_2;

import com.sohu.auto.base.entity.BaseEntity;

/**
 * 首页楼层链接视频模块模型
 * 
 */
public class VideoInfo extends BaseEntity {
    public int duration;
    public String type; // 类型

    @c_2(a = "play_count")
    public int playCount; // 播放次数

    @c_2(a = "play_data")
    public PlayData playData;

    /**
     * A non-static inner class, so each PlayData holds a reference to a VideoInfo.
     */
    public class PlayData {
        public Integer vid;

        @c_2(a = "video_site")
        public Integer videoSite;
    }
}
