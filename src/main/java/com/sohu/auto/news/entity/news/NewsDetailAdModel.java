package com.sohu.auto.news.entity.news;

import bv.c_2;

import com.sohu.auto.base.entity.BaseEntity;

/**
 * Ad entry for the detail page. It is read-only, with each field bound to the key named in its
 * annotation.
 */
public class NewsDetailAdModel extends BaseEntity {

    @c_2(a = "id")
    private long id;
    @c_2(a = "app")
    private int app;
    @c_2(a = "platform")
    private int platform;
    @c_2(a = "images")
    private String[] images;
    @c_2(a = "position")
    private int position;
    /**
     * start_at and end_at are kept as raw strings, and nothing in this class parses them as dates.
     */
    @c_2(a = "start_at")
    private String startTime;
    @c_2(a = "end_at")
    private String endTime;
    @c_2(a = "type")
    private int type;
    @c_2(a = "title")
    private String title;
    @c_2(a = "uri")
    private String uri;

    public long getId() {
        return id;
    }

    public int getApp() {
        return app;
    }

    public int getPlatform() {
        return platform;
    }

    public int getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns the stored array itself, not a copy, so changes made by a caller show up here.
     */
    public String[] getImages() {
        return images;
    }

    public String getTitle() {
        return title;
    }

    public String getUri() {
        return uri;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
