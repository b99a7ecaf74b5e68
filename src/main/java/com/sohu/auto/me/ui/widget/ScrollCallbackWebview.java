/*
 * A WebView set up for in-app pages: the constructor turns on JavaScript, DOM storage, zoom and
 * cookies, adds an app user-agent suffix, and makes SSL errors cancel the load. loadUrlWithHeaders
 * remembers the host of the URL it is given. Later link clicks to that same host are reloaded with
 * an auth header from the session, and links to other hosts load without it. Once that first load
 * completes, the back history is cleared. The view also reports scroll offsets to an optional
 * callback and asks its parent not to intercept mostly vertical drags.
 */
package com.sohu.auto.me.ui.widget;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sohu.auto.base.net.session.Session;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("deprecation")
public class ScrollCallbackWebview extends WebView {

    private OnScrollChangedCallback scrollCallback;
    /**
     * Reused by every call to getAuthorizedHeader, which adds or removes the auth entry in place
     * and returns this same map.
     */
    private Map<String, String> extraHeaders = new HashMap<>();

    /**
     * Set by loadUrlWithHeaders and consumed by the first onPageFinished that also sees full
     * progress.
     */
    private boolean pendingHistoryClear;

    /**
     * The host of the URL last passed to loadUrlWithHeaders. It is null before that call, or when
     * that URL was null, and then isAuthorizedHost returns false for every link.
     */
    private String authorizedHost;

    public ScrollCallbackWebview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initSettings(context);
    }

    public ScrollCallbackWebview(Context context) {
        this(context, null);
    }

    public ScrollCallbackWebview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("deprecation")
    private void initSettings(Context context) {
        // remove the blue stuff at start and end of scrolling
        this.setOverScrollMode(OVER_SCROLL_NEVER);

        WebSettings settings = this.getSettings();

        // allow remote debugging in debuggable builds
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of web content is turned on only when the app is flagged
            // debuggable, and only on API 19 and above, where the call exists.
            if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        // no file access from web content
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        // enable JavaScript
        settings.setJavaScriptEnabled(true);

        // set image auto load
        settings.setLoadsImagesAutomatically(true);

        // zoom and scale mode
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSaveFormData(true);
        settings.setSavePassword(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        settings.setSupportZoom(true);

        // session management
        CookieManager.getInstance().setAcceptCookie(true);

        // plugins should only be loaded on demand
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // no multiple windows: there is no onCreateWindow, so links and window.open that target a
        // new window load in this view instead
        settings.setSupportMultipleWindows(false);

        // support long click
        this.setLongClickable(true);

        // scroll bars fade out and overlay the content
        this.setScrollbarFadingEnabled(true);
        this.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        // add application agent, and add it to user agent string
        settings.setUserAgentString(settings.getUserAgentString() + " "
                + Session.getInstance().getUserAgent());

        // set cache mode
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // set Dom local storage support
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);

        // Both clients are set after all settings. CallbackWebViewClient handles link navigation,
        // SSL errors and history clearing.
        setWebViewClient(new CallbackWebViewClient());
        setWebChromeClient(new InnerWebChromeClient());
    }

    public void loadUrlWithHeaders(String url, Map<String, String> headers) {
        // The host is recorded before loading so that shouldOverrideUrlLoading can compare each
        // link target against it; with a first URL on host a, later links on host a get the auth
        // header and links on host b do not.
        authorizedHost = url != null ? Uri.parse(url).getHost() : null;
        loadUrl(url, headers);

        // Set after loadUrl so that the pages visited before this load are dropped from history
        // once it finishes.
        pendingHistoryClear = true;
    }

    public Map<String, String> getAuthorizedHeader() {
        Session sManager = Session.getInstance();
        // Without a session token the header is removed, so a map returned earlier no longer
        // carries an old token.
        if (sManager.getAuthToken() != null) {
            extraHeaders.put("X-SA-AUTH", sManager.getAuthToken());
        } else {
            extraHeaders.remove("X-SA-AUTH");
        }

        return extraHeaders;
    }

    private boolean isAuthorizedHost(String url) {
        if (authorizedHost == null || url == null) {
            return false;
        }
        // Only the host is compared, ignoring case; scheme, port and path play no part.
        return authorizedHost.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The callback is optional and receives only the new left and top offsets.
        if (scrollCallback != null)
            scrollCallback.onScrolled(l, t);
    }
    
    /**
     * 设置WebView滑动监听回调
     * 
     * @param callback
     */
    public void setOnScrollChangedCallback(final OnScrollChangedCallback callback) {
        this.scrollCallback = callback;
    }

    public interface OnScrollChangedCallback {
        public void onScrolled(int l, int t);
    }

    private class CallbackWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            // Every navigation is handled here: same-host links get the current auth header and
            // others load plainly. Returning true tells the WebView not to load the URL itself as
            // well.
            if (isAuthorizedHost(url)) {
                view.loadUrl(url, getAuthorizedHeader());
            } else {
                view.loadUrl(url);
            }
            return true;
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load, and no path lets it proceed.
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Both the flag and a progress of 100 are required, so a finish callback at lower
            // progress leaves the flag set for a later one.
            if (pendingHistoryClear && getProgress() == 100) {
                pendingHistoryClear = false;
                clearHistory();
            }
            super.onPageFinished(view, url);
        }
    }

    private class InnerWebChromeClient extends WebChromeClient {
    }

    // mostly vertical drags are kept from the parent
    private int touchDownX, touchDownY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Records where the gesture started; onTouchEvent measures each move from this point.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = (int) ev.getX();
            touchDownY = (int) ev.getY();
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float xDistance = event.getX() - touchDownX;
            float yDistance = event.getY() - touchDownY;
            // When the vertical distance is larger, the parent is told not to take over the
            // gesture; a move from (100,100) to (110,140) gives 40 against 10 and keeps the drag
            // in this view. Mostly horizontal moves leave the parent free to intercept.
            if (Math.abs(yDistance) > Math.abs(xDistance))
                getParent().requestDisallowInterceptTouchEvent(true);
        }

        return super.onTouchEvent(event);
    }
}
