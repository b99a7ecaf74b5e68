/*
 * Holds a recommended article's id, source media and title together with one image description.
 * All of it is mapped from JSON by Gson and exposed through getters only.
 */
package com.sohu.auto.news.entity.news;

import com.google.gson.annotations.SerializedName;

import com.sohu.auto.base.entity.BaseEntity;

public class RecommendArticleModel extends BaseEntity {
    @SerializedName("id")
    private long id;
    @SerializedName("media_id")
    private long mediaId;
    @SerializedName("media_name")
    private String mediaName;
    /**
     * A single image object under the JSON key image. It is read through getImageBean, not a
     * getter named after the field.
     */
    @SerializedName("image")
    private ImageBean image;
    @SerializedName("title")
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
     * Describes the image with its width and height, plus two addresses: the full src and a
     * separate thumb_w450. Which of the two to show is left to the caller.
     */
    public class ImageBean {
        @SerializedName("height")
        private int height;
        @SerializedName("width")
        private int width;
        @SerializedName("src")
        private String src;
        @SerializedName("thumb_w450")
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
