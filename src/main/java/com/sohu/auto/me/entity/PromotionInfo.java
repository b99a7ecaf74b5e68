/*
 * Read-only promotion item that Gson fills from JSON, mapping the snake_case keys onto fields.
 * There are no setters, so values change only through deserialization.
 */
package com.sohu.auto.me.entity;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.base.entity.BaseEntity;

/**
 * One item of the promotion list; times are millisecond timestamps.
 */
public class PromotionInfo extends BaseEntity {

    private String title;
    private String url;
    @SerializedName("pic_url")
    private String picUrl;
    @SerializedName("start_time")
    private long startTime;
    /**
     * If a time is missing from the JSON, it stays 0.
     */
    @SerializedName("end_time")
    private long endTime;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
