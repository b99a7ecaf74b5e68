// Stand-in for Douban Rexxar (com.douban.rexxar, the hybrid web container), which is not served here.
package com.douban.rexxar.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.douban.rexxar.route.Route;
import com.douban.rexxar.route.RouteManager;

/**
 * The WebView of the container. loadUri finds the route of the uri and loads its html file with
 * the uri as the "uri" query parameter in this WebView; a uri without a route fails with
 * ROUTE_NOT_FOUND (after one refresh of the routes when none were loaded yet).
 */
public class RexxarWebViewCore extends WebView {

    public enum RxLoadError {
        UNKNOWN(-1, "页面加载失败"),
        ROUTE_NOT_FOUND(0, "页面不存在"),
        HTML_DOWNLOAD_FAIL(1, "页面下载失败");

        public final int type;
        public final String messsage;

        RxLoadError(int type, String message) {
            this.type = type;
            this.messsage = message;
        }

        public static RxLoadError parse(int type) {
            for (RxLoadError error : values()) {
                if (error.type == type) {
                    return error;
                }
            }
            return UNKNOWN;
        }
    }

    /** Told how loading a uri goes; true from a method means the callback handled it. */
    public interface UriLoadCallback {
        boolean onStartLoad();

        boolean onStartDownloadHtml();

        boolean onSuccess();

        boolean onFail(RxLoadError error);
    }

    private RexxarWebViewClient mWebViewClient;

    public RexxarWebViewCore(Context context) {
        super(context);
        init();
    }

    public RexxarWebViewCore(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RexxarWebViewCore(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new RexxarWebViewClient());
        setWebChromeClient(new RexxarWebChromeClient());
    }

    public void setWebViewClient(RexxarWebViewClient client) {
        if (mWebViewClient != null && client != mWebViewClient) {
            for (RexxarWidget widget : mWebViewClient.widgets) {
                client.addRexxarWidget(widget);
            }
        }
        mWebViewClient = client;
        super.setWebViewClient(client);
    }

    public void setWebChromeClient(RexxarWebChromeClient client) {
        super.setWebChromeClient(client);
    }

    public void addRexxarWidget(RexxarWidget widget) {
        mWebViewClient.addRexxarWidget(widget);
    }

    public void loadUri(String uri) {
        loadUri(uri, null);
    }

    public void loadUri(String uri, UriLoadCallback callback) {
        load(uri, callback, false, true);
    }

    public void loadPartialUri(String uri) {
        loadPartialUri(uri, null);
    }

    public void loadPartialUri(String uri, UriLoadCallback callback) {
        load(uri, callback, true, true);
    }

    private void load(final String uri, final UriLoadCallback callback, final boolean partial, boolean mayRefresh) {
        if (callback != null) {
            callback.onStartLoad();
        }
        RouteManager manager = RouteManager.getInstance();
        Route route = partial ? manager.findPartialRoute(uri) : manager.findRoute(uri);
        if (route == null) {
            if (mayRefresh && manager.getRoutes() == null) {
                manager.refreshRoute(new RouteManager.RouteRefreshCallback() {
                    @Override
                    public void onSuccess(String data) {
                        load(uri, callback, partial, false);
                    }

                    @Override
                    public void onFail() {
                        if (callback != null) {
                            callback.onFail(RxLoadError.ROUTE_NOT_FOUND);
                        }
                    }
                });
            } else if (callback != null) {
                callback.onFail(RxLoadError.ROUTE_NOT_FOUND);
            }
            return;
        }
        if (callback != null) {
            callback.onStartDownloadHtml();
        }
        String html = route.getHtmlFile();
        String url = html + (html.contains("?") ? "&" : "?") + "uri=" + Uri.encode(uri);
        loadUrl(url);
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
