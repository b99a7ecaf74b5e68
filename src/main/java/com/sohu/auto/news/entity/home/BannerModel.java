/*
 * Gson model of one home banner with a title, an image, a link, and a target type plus id. There
 * are no setters, so fields change only through deserialization.
 */
package com.sohu.auto.news.entity.home;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.base.entity.BaseEntity;

/**
 * 首页 banner
 */
public class BannerModel extends BaseEntity {

    @SerializedName("title")
    private String title;

    @SerializedName("image")
    private String image;

    /** 点击后打开的地址(target_type 不是 NEWS/VIDEO 时) */
    @SerializedName("url")
    private String url;

    /** 目标类型: NEWS、VIDEO 或其它 */
    @SerializedName("target_type")
    private String target_type;

    /**
     * Id of the item the banner points to. It stays 0 when the JSON omits target_id.
     */
    @SerializedName("target_id")
    private long target_id;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getTarget_type() {
        return target_type;
    }

    public long getTarget_id() {
        return target_id;
    }
}
