package com.sohu.news.ads.sdk.res;

/**
 * Settings of the ad SDK. The ad and tracking services are not part of this app: their urls are
 * empty, so nothing is requested from or reported to them.
 */
public class Const {
    public static final String SDK_VERSION = "1.0";
    public static String APPID = "";
    public static String APPV = "";
    public static String UserAgent = "";
    public static boolean isPerformClick = false;
    /** Whether open-screen ads may be downloaded before they are shown ("1") or not ("0"). */
    public static String preDownloadOpen = "1";

    public static String NEWS_TRACKING_URL = "";
    public static String NEWS_TRACKING_AV_URL = "";
    public static final String NEWS_DEBUG_TRACKING_URL = "";
    public static final String NEWS_DEBUG_TRACKING_URL_HTTPS = "";
    public static final String NEWS_TRACKING_AV_URL_HTTPS = "";
    public static final String NEWS_TRACKING_AV_DEBUG_URL_HTTPS = "";
}
