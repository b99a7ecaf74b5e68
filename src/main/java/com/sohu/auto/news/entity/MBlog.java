/*
 * A headline post as Gson reads it, with author, images and optional video or link info. Gson
 * skips the two transient fields both ways, so they hold client-side state only.
 */
package com.sohu.auto.news.entity;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.base.entity.BaseEntity;
import com.sohu.auto.base.net.session.User;
import com.sohu.auto.news.entity.home.HomeFeedModelV4;
import com.sohu.auto.news.entity.home.LinkInfo;
import com.sohu.auto.news.entity.home.VideoInfo;

import java.util.List;

/**
 * 头条(微博)模型
 */
public class MBlog extends BaseEntity {

    /**
     * A primitive long, so an absent id reads as 0.
     */
    @SerializedName("id")
    public long id;

    /** 布局, 取值见 HomeFeedModelV4.Layout */
    @SerializedName("layout")
    public int layout;

    @SerializedName("content")
    public String content;

    @SerializedName("create_time")
    public long createTime;

    @SerializedName("reply_count")
    public int replyCount;

    @SerializedName("agree_count")
    public int agreeCount;

    /** 1 为已赞, 0 为未赞 */
    @SerializedName("is_agreed")
    public int isAgreed;

    /**
     * Reuses the session User type, so its fields follow that class's Gson mapping.
     */
    @SerializedName("user")
    public User user;

    /**
     * null rather than empty when the JSON omits images.
     */
    @SerializedName("images")
    public List<PicDetailItem> images;

    @SerializedName("followed")
    public boolean followed;

    @SerializedName("cover")
    public String cover;

    @SerializedName("mobile_share_url")
    public String mobileShareUrl;

    /**
     * videoInfo and linkInfo stay null when the JSON omits them.
     */
    @SerializedName("video_info")
    public VideoInfo videoInfo;

    @SerializedName("link_info")
    public LinkInfo linkInfo;

    /** 视频已播放的时间 */
    public transient long videoCurrentTime;

    /** 由列表模型转换而来时的原始模型 */
    public transient HomeFeedModelV4 rawModel;
}
