/*
 * Gson model of one feed image with full and small URLs and a pixel size. convertToPicDetailItem
 * maps it onto a PicDetailItem for the large picture page.
 */
package com.sohu.auto.news.entity.home;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.base.entity.BaseEntity;
import com.sohu.auto.news.entity.PicDetailItem;

/**
 * 首页列表中的一张图片
 */
public class HomeFeedImageModel extends BaseEntity {

    @SerializedName("src")
    private String src;

    /** 缩略图 */
    @SerializedName("small")
    private String small;

    @SerializedName("width")
    private int width;

    @SerializedName("height")
    private int height;

    public String getSrc() {
        return src;
    }

    public String getSmall() {
        return small;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * 转成大图页用的图片项
     */
    public PicDetailItem convertToPicDetailItem() {
        // Builds a new item on each call, so later edits to the result leave this model untouched.
        PicDetailItem item = new PicDetailItem();
        // Only the full-size src is copied. The small thumbnail URL is not carried over.
        item.setUrl(src);
        item.setWidth(width);
        item.setHeight(height);
        return item;
    }
}
