/*
 * One picture of the large-picture page, mapped by Gson, that builds its own addresses.
 * getSmallUrl falls back to url, and getPicUrl either returns url or assembles a sized address.
 */
package com.sohu.auto.news.entity;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.base.entity.BaseEntity;

/**
 * 大图页的一张图片
 */
public class PicDetailItem extends BaseEntity {

    /** 原图地址 */
    @SerializedName("url")
    private String url;

    /** 缩略图地址 */
    @SerializedName("small")
    private String smallUrl;

    @SerializedName("width")
    private int width;

    @SerializedName("height")
    private int height;

    @SerializedName("pic_name")
    private String picName;

    /** 图库图片的地址前缀与后缀, 中间插入宽度 */
    @SerializedName("pic_prefix")
    private String picPrefix;

    @SerializedName("pic_postfix")
    private String picPostfix;

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 没有缩略图时用原图
     */
    public String getSmallUrl() {
        return smallUrl == null ? url : smallUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getPicName() {
        return picName;
    }

    /**
     * @param isHasUrl true: 已带完整地址(头条图片); false: 图库图片, 由前缀 + 宽度 + 后缀拼出
     * @param width    图库图片需要的宽度
     */
    public String getPicUrl(boolean isHasUrl, int width) {
        // Both branches yield url; for example, getPicUrl(false, 640) with no picPrefix still
        // returns url, which may itself be null.
        if (isHasUrl || picPrefix == null) {
            return url;
        }
        // The width goes in as decimal text, and a null postfix becomes empty, so prefix "a/" with
        // width 640 gives "a/640".
        return picPrefix + width + (picPostfix == null ? "" : picPostfix);
    }
}
