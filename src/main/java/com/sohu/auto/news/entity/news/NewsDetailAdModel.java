/*
 * Describes one advertisement slot as Gson parses it from JSON. It has getters and no setters, so
 * every instance is filled only by deserialization.
 */
package com.sohu.auto.news.entity.news;

import com.google.gson.annotations.SerializedName;

import com.sohu.auto.base.entity.BaseEntity;

public class NewsDetailAdModel extends BaseEntity {

    @SerializedName("id")
    private long id;
    @SerializedName("app")
    private int app;
    @SerializedName("platform")
    private int platform;
    @SerializedName("images")
    private String[] images;
    @SerializedName("position")
    private int position;
    /**
     * Start and end times stay as raw strings; nothing here parses or compares them.
     */
    @SerializedName("start_at")
    private String startTime;
    @SerializedName("end_at")
    private String endTime;
    @SerializedName("type")
    private int type;
    @SerializedName("title")
    private String title;
    @SerializedName("uri")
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
     * Returns the deserialized array itself rather than a copy, so a caller that writes into it
     * changes this model. It is null when the images key is absent.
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
