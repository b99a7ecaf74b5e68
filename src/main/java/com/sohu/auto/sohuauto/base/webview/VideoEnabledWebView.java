/*
 * WebView that remembers the VideoEnabledWebChromeClient passed to setWebChromeClient, so callers
 * can ask it directly whether a video is playing full screen.
 */
package com.sohu.auto.sohuauto.base.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebView that can play web videos full screen: remembers the VideoEnabledWebChromeClient set, to ask whether it is full screen.
 */
public class VideoEnabledWebView extends WebView {

    private VideoEnabledWebChromeClient videoEnabledWebChromeClient;

    public VideoEnabledWebView(Context context) {
        super(context);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // Other client types go to WebView without touching the stored reference, so an earlier
        // video client stays the one queried.
        if (client instanceof VideoEnabledWebChromeClient) {
            videoEnabledWebChromeClient = (VideoEnabledWebChromeClient) client;
        }
        super.setWebChromeClient(client);
    }

    public boolean isVideoFullscreen() {
        // Returns false when no video client was ever set.
        return videoEnabledWebChromeClient != null && videoEnabledWebChromeClient.isVideoFullscreen();
    }
}
