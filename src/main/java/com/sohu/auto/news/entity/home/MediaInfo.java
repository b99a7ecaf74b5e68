/*
 * A Gson-mapped media account attached to a feed item, with plain accessors. convertToMBlog reads
 * its name, id, avatar, intro and follow state to build the MBlog author.
 */
package com.sohu.auto.news.entity.home;

import com.google.gson.annotations.SerializedName;

import com.sohu.auto.base.entity.BaseEntity;

/**
 * 媒体信息模块模型
 * 
 */
public class MediaInfo extends BaseEntity {

    @SerializedName("media_name")
    public String mediaName; // 媒体名称
    @SerializedName("media_avatar")
    public String mediaAvatar; // 媒体头像地址
    @SerializedName("media_id")
    public long mediaId;
    @SerializedName("media_intro")
    public String mediaIntro; // 媒体介绍
    public boolean followed; // 媒体关注状态

    public long getMediaId() {
        return mediaId;
    }

    /**
     * Takes an int, which widens to the long field, so ids set through this setter are limited to
     * the int range.
     */
    public void setMediaId(int mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaName() {
        return mediaName;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public String getMediaAvatar() {
        return mediaAvatar;
    }

    public void setMediaAvatar(String mediaAvatar) {
        this.mediaAvatar = mediaAvatar;
    }

    public String getMediaIntro() {
        return mediaIntro;
    }

    public void setMediaIntro(String mediaIntro) {
        this.mediaIntro = mediaIntro;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }
}
