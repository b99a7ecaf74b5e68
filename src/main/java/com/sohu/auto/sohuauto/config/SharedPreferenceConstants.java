/*
 * Key and file-name constants for SharedPreferences, plus one asset-style file name. The first
 * five entries are what SessionConfig reads and writes.
 */
package com.sohu.auto.sohuauto.config;

public class SharedPreferenceConstants {

    /**
     * Name of the preferences file. The four keys below it (auth, refresh, switch token and user
     * JSON) are the ones SessionConfig stores in that file.
     */
    public final static String SP_NAME = "sessionConfig";
    public final static String SP_AUTH_TOKEN = "spAuthToken";
    public final static String SP_REFRESH_TOKEN = "spRefreshToken";
    public final static String SP_SWITCH_TOKEN = "spSwitchToken";
    public final static String SP_USER = "spUser";
    public final static String SP_SAID = "spSAID";
    public final static String SP_PUSH_TYPE_USER_ID = "spPushTypeUserID";

    /**
     * This value is written as a dotted "prefs_consts." name rather than the "sp..." style used by
     * the session keys above.
     */
    public final static String DOWNLOAD_APK_ID_PREFS = "prefs_consts.download_apk_id_prefs";
    public final static String NEWS_DETAIL_TEMPLATE = "newsDetailTemplate.txt";
    public final static String LAST_SYNC_NEWS_DETAIL_TEMPLATE = "last_sync_news_detail_template_time";

    /**
     * Keys are paired as first and last IDs, one pair for the video list and one for the home
     * feed.
     */
    public final static String SP_VIDEO_FIRST_ID = "video_first_id";
    public final static String SP_VIDEO_LAST_ID = "video_last_id";

    public final static String SP_HOME_FEED_FIRST_ID = "home_feed_first_id";
    public final static String SP_HOME_FEED_LAST_ID = "home_feed_last_id";
}
