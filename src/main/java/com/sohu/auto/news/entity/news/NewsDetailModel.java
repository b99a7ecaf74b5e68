package com.sohu.auto.news.entity.news;

import bv.c_2;

import com.sohu.auto.base.entity.BaseEntity;
import com.sohu.auto.news.entity.PicDetailItem;

import java.util.List;

/**
 * Article detail. content is the only field with a setter, so it is the only one callers can
 * replace after parsing.
 */
public class NewsDetailModel extends BaseEntity {

    @c_2(a = "id")
    private long id;
    @c_2(a = "media_name")
    private String mediaName;
    @c_2(a = "media_id")
    private long mediaId;
    @c_2(a = "category_id")
    private long categoryId;
    @c_2(a = "category_name")
    private String categoryName;
    @c_2(a = "content")
    private String content;
    @c_2(a = "title")
    private String title;
    /**
     * published_at is held as a long, and no unit conversion happens in this class.
     */
    @c_2(a = "published_at")
    private long publishTime;
    @c_2(a = "url")
    private String url;
    @c_2(a = "cover")
    private String cover;
    @c_2(a = "img")
    private List<ImageBean> img;
    @c_2(a = "video")
    private List<VideoBean> video;
    @c_2(a = "media")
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
     * These are non-static inner classes, so every bean instance keeps a reference to its
     * enclosing NewsDetailModel.
     */
    public class MediaBean {
        @c_2(a = "id")
        private long id;
        @c_2(a = "name")
        private String name;
        @c_2(a = "description")
        private String description;
        @c_2(a = "avatar")
        private String avatar;
        @c_2(a = "followed")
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
        @c_2(a = "video_site")
        private int videoSite;
        @c_2(a = "video_id")
        private long videoId;
        @c_2(a = "source")
        private String source;
    }

    /**
     * This is a separate type from RecommendArticleModel.ImageBean even though the names match,
     * and the fields differ.
     */
    public class ImageBean {
        @c_2(a = "src")
        private String src;
        @c_2(a = "width")
        private int width;
        @c_2(a = "height")
        private int height;
        @c_2(a = "alt")
        private String alt;

        public String getSrc() {
            return src;
        }

        /**
         * Builds a fresh PicDetailItem on every call from width, height and src. alt is not
         * carried over.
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
