package com.sohu.auto.me.entity;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.base.entity.BaseEntity;

/**
 * One picture of the promotion banner
 */
public class BannerModel extends BaseEntity {
    public String title;
    @SerializedName("pic_url")
    public String picUrl;
    public String url;
}
