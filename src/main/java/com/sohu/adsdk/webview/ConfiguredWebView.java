/*
 * WebView subclass that applies fixed settings in its constructor: UTF-8 text and the default user
 * agent with WebViewSettings.userAgent appended. It also turns on JavaScript, zoom, a wide
 * viewport, DOM storage, and geolocation backed by an app-private directory, and turns off caching
 * and file access. If a step fails, the error is logged and the remaining settings are skipped.
 * destroy hides the view and drops its children before teardown, and onDetachedFromWindow logs
 * detach errors instead of letting them escape.
 */
package com.sohu.adsdk.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sohu.adsdk.webview.util.Logger;
import com.sohu.adsdk.webview.util.WebViewSettings;

/**
 * 定制后的 WebView
 *
 */
@SuppressLint("SetJavaScriptEnabled")
public class ConfiguredWebView extends WebView {

    public ConfiguredWebView(Context context) {
        super(context);
        configure();
    }

    private void configure() {
        try {
            WebSettings webSettings = getSettings();
            webSettings.setDefaultTextEncodingName("UTF-8");
            String uaString = WebViewSettings.userAgent;
            try {
                //将UA按ISO-8859-1字节重新以UTF-8解码
                uaString = new String(uaString.getBytes("ISO-8859-1"), "UTF-8");
            } catch (Exception e) {
                Logger.logException(e);
            }
            // The re-decoded custom string is appended after a space to the WebView's own default
            // user agent, so pages see both.
            webSettings.setUserAgentString(webSettings.getUserAgentString()+" "+uaString);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            // getDir creates the app-private "app_database" directory used
            // for geolocation data.
            String dir = getContext().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
            webSettings.setGeolocationEnabled(true);
            webSettings.setGeolocationDatabasePath(dir);
            webSettings.setAllowFileAccess(false);
            webSettings.setSavePassword(false);
            webSettings.setDomStorageEnabled(true);
            // Pages are always loaded from the network rather than the cache.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            // removeJavascriptInterface exists only from API 11, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                this.removeJavascriptInterface("searchBoxJavaBridge_");
                this.removeJavascriptInterface("accessibilityTraversal");
                this.removeJavascriptInterface("accessibility");
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    public void destroy() {
        // The view is hidden and emptied before super.destroy releases the WebView.
        setVisibility(View.GONE);
        removeAllViews();
        super.destroy();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Exceptions from the framework's detach handling are logged instead of propagating.
        try {
            super.onDetachedFromWindow();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
