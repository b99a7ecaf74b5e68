package com.sohu.auto.base.InterstitialAd;

import com.sohu.auto.base.entity.BaseEntity;

/**
 * 插屏广告 (表 INTERSTITIAL): 在 eventId 指定的页面弹出的图片广告.
 */
public class Interstitial extends BaseEntity {

    private long id;
    private String description;
    private String label;
    private String image;
    private int width;
    private int height;
    /** 点击后打开的地址 */
    private String uriString;
    /** 投放开始 (毫秒) */
    private long startAt;
    /** 投放结束 (毫秒) */
    private long endAt;
    /** 两次展示之间至少间隔的小时数 (0 为不限) */
    private int frequency;
    /** 最多展示次数 (0 为不限) */
    private int repeat;
    /** 上次展示的时间 (毫秒) */
    private long lastShowTime;
    /** 已经展示的次数 */
    private int repeatTime;
    /** 图片显示宽度 (dp, 0 为按图片宽) */
    private int formatWidth;
    /** 图片显示高度 (dp, 0 为按图片高) */
    private int formatHeight;
    /** 页面的附加条件 */
    private EventArgs eventArgs;
    /** 展示的页面 (如 "coinmarket", "invite", "mission") */
    private String eventId;

    public Interstitial() {
    }

    public Interstitial(long id, String description, String label, String image, int width, int height, String uriString, long startAt, long endAt, int frequency, int repeat, long lastShowTime, int repeatTime, int formatWidth, int formatHeight, EventArgs eventArgs, String eventId) {
        this.id = id;
        this.description = description;
        this.label = label;
        this.image = image;
        this.width = width;
        this.height = height;
        this.uriString = uriString;
        this.startAt = startAt;
        this.endAt = endAt;
        this.frequency = frequency;
        this.repeat = repeat;
        this.lastShowTime = lastShowTime;
        this.repeatTime = repeatTime;
        this.formatWidth = formatWidth;
        this.formatHeight = formatHeight;
        this.eventArgs = eventArgs;
        this.eventId = eventId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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

    public String getUriString() {
        return uriString;
    }

    public void setUriString(String uriString) {
        this.uriString = uriString;
    }

    public long getStartAt() {
        return startAt;
    }

    public void setStartAt(long startAt) {
        this.startAt = startAt;
    }

    public long getEndAt() {
        return endAt;
    }

    public void setEndAt(long endAt) {
        this.endAt = endAt;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public long getLastShowTime() {
        return lastShowTime;
    }

    public void setLastShowTime(long lastShowTime) {
        this.lastShowTime = lastShowTime;
    }

    public int getRepeatTime() {
        return repeatTime;
    }

    public void setRepeatTime(int repeatTime) {
        this.repeatTime = repeatTime;
    }

    public int getFormatWidth() {
        return formatWidth;
    }

    public void setFormatWidth(int formatWidth) {
        this.formatWidth = formatWidth;
    }

    public int getFormatHeight() {
        return formatHeight;
    }

    public void setFormatHeight(int formatHeight) {
        this.formatHeight = formatHeight;
    }

    public EventArgs getEventArgs() {
        return eventArgs;
    }

    public void setEventArgs(EventArgs eventArgs) {
        this.eventArgs = eventArgs;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
}
