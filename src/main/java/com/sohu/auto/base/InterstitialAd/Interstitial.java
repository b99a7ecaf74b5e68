/*
 * Data holder for one interstitial ad row. InterstitialAdManager filters rows by eventId and
 * campaign window, and each time it shows one it updates lastShowTime and repeatTime and writes
 * the row back.
 */
package com.sohu.auto.base.InterstitialAd;

import com.sohu.auto.base.entity.BaseEntity;

/**
 * Interstitial ad (table INTERSTITIAL): a picture ad popped up on the page given by eventId.
 */
public class Interstitial extends BaseEntity {

    /**
     * save() uses this key to load the stored copy of a freshly fetched ad, so that ad's counts
     * carry over.
     */
    private long id;
    /**
     * Used as the content description of the ad image.
     */
    private String description;
    private String label;
    /**
     * Picture address passed to Glide.
     */
    private String image;
    private int width;
    private int height;
    /** Address opened on click */
    private String uriString;
    /** Campaign start (ms) */
    private long startAt;
    /** Campaign end (ms) */
    private long endAt;
    /** Minimum hours between two showings (0 for no limit) */
    private int frequency;
    /** Maximum number of showings (0 for no limit) */
    private int repeat;
    /** Time of the last showing (ms) */
    private long lastShowTime;
    /** Number of times shown so far */
    private int repeatTime;
    /** Displayed picture width (dp, 0 for the picture's width) */
    private int formatWidth;
    /** Displayed picture height (dp, 0 for the picture's height) */
    private int formatHeight;
    /** Extra conditions of the page */
    private EventArgs eventArgs;
    /** Page shown on (e.g. "coinmarket", "invite", "mission") */
    private String eventId;

    public Interstitial() {
    }

    /**
     * Arguments go in field order. Several neighbours share a type (width and height; startAt and
     * endAt; frequency and repeat; repeatTime, formatWidth and formatHeight), so swapped positions
     * still compile and store wrong values without warning.
     */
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

    /**
     * findAd accepts the ad only when startAt <= now <= endAt, with both ends included.
     */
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

    /**
     * Read as hours: with frequency 2, a new showing is blocked until 2 × 3,600,000 = 7,200,000 ms
     * after lastShowTime. The multiplication by a long widens the int, so it cannot overflow int.
     */
    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    /**
     * With repeat 3, findAd skips the ad once repeatTime reaches 3.
     */
    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    /**
     * 0 means never shown, and findAd then ignores the frequency gap.
     */
    public long getLastShowTime() {
        return lastShowTime;
    }

    public void setLastShowTime(long lastShowTime) {
        this.lastShowTime = lastShowTime;
    }

    public int getRepeatTime() {
        return repeatTime;
    }

    /**
     * save() copies this from the stored row onto a fetched ad before it replaces the table, so
     * fetching again does not reset the count.
     */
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

    /**
     * Compared for equality with the page key passed to show().
     */
    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
}
