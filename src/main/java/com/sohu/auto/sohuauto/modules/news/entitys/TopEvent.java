package com.sohu.auto.sohuauto.modules.news.entitys;

import com.sohu.auto.sohuauto.base.BaseEntity;

/**
 * 资讯首页顶部的专题事件: 标题, 作者, 标签, 图片, 页面地址与分享地址.
 */
public class TopEvent extends BaseEntity {
    private String title;
    private String author;
    private String tag;
    private String picUrl;
    private String url;
    private String shareUrl;

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getTag() {
        return tag;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
