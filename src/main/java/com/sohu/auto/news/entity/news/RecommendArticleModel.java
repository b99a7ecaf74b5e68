package com.sohu.auto.news.entity.news;

import bv.c_2;

import com.sohu.auto.base.entity.BaseEntity;

/**
 * Recommended article entry. The "image" key maps to the nested ImageBean, which is exposed
 * through getImageBean rather than getImage.
 */
public class RecommendArticleModel extends BaseEntity {
    @c_2(a = "id")
    private long id;
    @c_2(a = "media_id")
    private long mediaId;
    @c_2(a = "media_name")
    private String mediaName;
    @c_2(a = "image")
    private ImageBean image;
    @c_2(a = "title")
    private String title;

    public long getId() {
        return id;
    }

    public long getMediaId() {
        return mediaId;
    }

    public String getMediaName() {
        return mediaName;
    }

    public String getTitle() {
        return title;
    }

    public ImageBean getImageBean() {
        return image;
    }

    /**
     * Also carries the thumb_w450 key besides the full-size src, and has no converter to
     * PicDetailItem.
     */
    public class ImageBean {
        @c_2(a = "height")
        private int height;
        @c_2(a = "width")
        private int width;
        @c_2(a = "src")
        private String src;
        @c_2(a = "thumb_w450")
        private String thumbW450;

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }

        public String getSrc() {
            return src;
        }

        public String getThumbW450() {
            return thumbW450;
        }
    }
}
