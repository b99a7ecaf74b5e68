/*
 * Gson model of one home list item that carries fields for every item type at once. Which fields
 * are filled depends on item_type: for example, a TOPIC uses id, headline and position, and a
 * video uses duration, video_id and video_site. Most fields are read-only. item_type, comment
 * count, like count and like state have setters, so these can be changed in place after parsing.
 * hot_at is a boxed Long and may be null, while primitive fields fall back to 0 or false when
 * missing.
 */
package com.sohu.auto.news.entity.home;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.base.entity.BaseEntity;

import java.util.List;

/**
 * 首页列表项: 资讯、视频、专题、头条
 */
public class HomeFeedModel extends BaseEntity {

    /** 项的id */
    @SerializedName("item_id")
    private long item_id;

    /** 项的类型: NEWS、SOHU_VIDEO、TOPIC、MBLOG */
    @SerializedName("item_type")
    private String item_type;

    /** 资讯的布局: NORMAL、THREE、COVER */
    @SerializedName("layout")
    private String layout;

    /** 视频的打开方式, VIDEO 为视频tab样式 */
    @SerializedName("target")
    private String target;

    @SerializedName("title")
    private String title;

    /** 封面图 */
    @SerializedName("cover")
    private String cover;

    /** 头条正文 */
    @SerializedName("content")
    private String content;

    /** 图片 */
    @SerializedName("images")
    private List<HomeFeedImageModel> images;

    /** 媒体/作者 */
    @SerializedName("media_name")
    private String media_name;

    /**
     * Held as an int, while item_id is a long.
     */
    @SerializedName("media_id")
    private int media_id;

    @SerializedName("media_avatar")
    private String media_avatar;

    @SerializedName("media_intro")
    private String media_intro;

    /** 发布时间(毫秒) */
    @SerializedName("published_at")
    private long published_at;

    /** 排序用的时间, 用作分页边界 */
    @SerializedName("hot_at")
    private Long hot_at;

    /**
     * Plain count that setComment_count can overwrite locally.
     */
    @SerializedName("comment_count")
    private int comment_count;

    @SerializedName("like_count")
    private int like_count;

    /** 当前用户是否已赞 */
    @SerializedName("like")
    private boolean like;

    /** 视频时长(秒) */
    @SerializedName("duration")
    private int duration;

    /**
     * Read together with video_site to identify a video. Both are 0 when absent.
     */
    @SerializedName("video_id")
    private int video_id;

    @SerializedName("video_site")
    private int video_site;

    /** 专题id(TOPIC) */
    @SerializedName("id")
    private String id;

    /** 专题标题(TOPIC) */
    @SerializedName("headline")
    private String headline;

    /** 专题插入列表的位置(TOPIC) */
    @SerializedName("position")
    private int position;

    public long getItem_id() {
        return item_id;
    }

    public String getItem_type() {
        return item_type;
    }

    /**
     * Overwrites the type read from JSON. Nothing here checks the new value against the known
     * types.
     */
    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public String getLayout() {
        return layout;
    }

    public String getTarget() {
        return target;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getContent() {
        return content;
    }

    public List<HomeFeedImageModel> getImages() {
        return images;
    }

    public String getMedia_name() {
        return media_name;
    }

    public int getMedia_id() {
        return media_id;
    }

    public String getMedia_avatar() {
        return media_avatar;
    }

    public String getMedia_intro() {
        return media_intro;
    }

    public long getPublished_at() {
        return published_at;
    }

    /**
     * May return null. Unboxing it to a long without a check throws NullPointerException.
     */
    public Long getHot_at() {
        return hot_at;
    }

    public int getComment_count() {
        return comment_count;
    }

    /**
     * Changes only this object's copy. Nothing in this class sends the change anywhere.
     */
    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public boolean isLike() {
        return like;
    }

    /**
     * Usually updated together with like_count so that the state and the number agree. This class
     * does not enforce that.
     */
    public void setLike(boolean like) {
        this.like = like;
    }

    public int getDuration() {
        return duration;
    }

    public int getVideo_id() {
        return video_id;
    }

    public int getVideo_site() {
        return video_site;
    }

    /**
     * String id used for topics, separate from the numeric item_id.
     */
    public String getId() {
        return id;
    }

    public String getHeadline() {
        return headline;
    }

    /**
     * 0 when the JSON omits position.
     */
    public int getPosition() {
        return position;
    }
}
