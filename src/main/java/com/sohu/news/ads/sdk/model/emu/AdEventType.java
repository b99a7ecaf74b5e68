package com.sohu.news.ads.sdk.model.emu;

/**
 * Events of an ad's playback.
 */
public enum AdEventType {
    LOADED, STARTED, END, ALL_ADS_COMPLETED, PLAYTIMEOUT, ERROR, PAUSED, RESUMED, CLICKED
}
