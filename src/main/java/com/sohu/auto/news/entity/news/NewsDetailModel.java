/*
 * Models a news article's detail payload as Gson reads it, including nested lists of images and
 * videos and a media object for the source. The nested bean types are inner classes, so each one
 * belongs to an enclosing model instance. Content is the only field with a setter, which lets
 * callers replace the article body after loading. ImageBean turns itself into a PicDetailItem that
 * carries its size and address.
 */
package com.sohu.auto.news.entity.news;

import com.google.gson.annotations.SerializedName;

import com.sohu.auto.base.entity.BaseEntity;
import com.sohu.auto.news.entity.PicDetailItem;

import java.util.List;

public class NewsDetailModel extends BaseEntity {

    @SerializedName("id")
    private long id;
    @SerializedName("media_name")
    private String mediaName;
    @SerializedName("media_id")
    private long mediaId;
    @SerializedName("category_id")
    private long categoryId;
    @SerializedName("category_name")
    private String categoryName;
    @SerializedName("content")
    private String content;
    @SerializedName("title")
    private String title;
    /**
     * The publish time is kept exactly as the long in published_at; nothing here converts it.
     */
    @SerializedName("published_at")
    private long publishTime;
    @SerializedName("url")
    private String url;
    @SerializedName("cover")
    private String cover;
    @SerializedName("img")
    private List<ImageBean> img;
    @SerializedName("video")
    private List<VideoBean> video;
    @SerializedName("media")
    private MediaBean media;

    public long getId() {
        return id;
    }

    public String getMediaName() {
        return mediaName;
    }

    public long getMediaId() {
        return mediaId;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getContent() {
        return content;
    }

    /**
     * This is the only mutator in the model. It overwrites the body in place, so every holder of
     * this instance sees the new content.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public String getUrl() {
        return url;
    }

    public String getCover() {
        return cover;
    }

    /**
     * Returns the list Gson created, or null when the img key is absent, so callers must check for
     * null before iterating.
     */
    public List<ImageBean> getImg() {
        return img;
    }

    public List<VideoBean> getVideo() {
        return video;
    }

    public MediaBean getMedia() {
        return media;
    }

    /**
     * This is an inner (non-static) class, so each MediaBean is tied to an enclosing
     * NewsDetailModel.
     */
    public class MediaBean {
        @SerializedName("id")
        private long id;
        @SerializedName("name")
        private String name;
        @SerializedName("description")
        private String description;
        @SerializedName("avatar")
        private String avatar;
        /**
         * Read from a JSON boolean; a missing key reads as false.
         */
        @SerializedName("followed")
        private boolean followed;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getAvatar() {
            return avatar;
        }

        public boolean isFollowed() {
            return followed;
        }
    }

    public class VideoBean {
        @SerializedName("video_site")
        private int videoSite;
        @SerializedName("video_id")
        private long videoId;
        @SerializedName("source")
        private String source;
    }

    public class ImageBean {
        @SerializedName("src")
        private String src;
        @SerializedName("width")
        private int width;
        @SerializedName("height")
        private int height;
        @SerializedName("alt")
        private String alt;

        public String getSrc() {
            return src;
        }

        /**
         * Builds a fresh PicDetailItem from width, height and src (as its url); alt is not carried
         * over. For example, an image with width 640 and height 480 yields an item with those same
         * two sizes and the same address.
         */
        public PicDetailItem convert2PicDetailItem() {
            PicDetailItem item = new PicDetailItem();
            item.setWidth(width);
            item.setHeight(height);
            item.setUrl(src);
            return item;
        }
    }
}
