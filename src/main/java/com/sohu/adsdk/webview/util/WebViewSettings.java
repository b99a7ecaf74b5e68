package com.sohu.adsdk.webview.util;

/**
 * Settings of the ad web page: the user agent added to the WebView's, and the icons it draws.
 */
public class WebViewSettings {
    /** Added to the WebView's user agent; set by the ad SDK when it prepares. */
    public static String userAgent = "";

    /** The icon of the page's close button. */
    public static final String BACK_ICON = "close";
}
