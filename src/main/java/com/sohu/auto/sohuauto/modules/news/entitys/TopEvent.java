package com.sohu.auto.sohuauto.modules.news.entitys;

import com.sohu.auto.sohuauto.base.BaseEntity;

/**
 * Special event at the top of the news home page: title, author, tag, picture, page address and share address.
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
