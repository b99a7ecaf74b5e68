/*
 * Builds the ad page screen as a vertical layout, with a title bar (page title and close button)
 * above a ProgressWebView. It wires in WebPageClient for title updates and link routing,
 * DownloadHandler for downloads, and CloseClickListener, which forwards taps to the registered
 * OnCloseListener. Links opened in the page come back through handleUrl, which lets http and https
 * load in place and sends everything else out of the WebView.
 */
package com.sohu.adsdk.webview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.adsdk.webview.action.ActionData;
import com.sohu.adsdk.webview.util.DimensionUtils;
import com.sohu.adsdk.webview.util.DrawableProvider;
import com.sohu.adsdk.webview.util.Logger;
import com.sohu.adsdk.webview.util.UrlIntentHelper;
import com.sohu.adsdk.webview.util.WebViewSettings;

/**
 * WebContent container，包含标题栏
 *
 */
public class ContentView extends LinearLayout {
    private WebView webView;
    Context context;
    private ProgressWebView webContainer;
    /**
     * Shared with ProgressWebView. WebPageClient and ProgressChromeClient both write the page
     * title into it.
     */
    TextView titleView;
    /**
     * Set through setCloseListener and read by CloseClickListener; when it is null, the close
     * button does nothing.
     */
    OnCloseListener closeListener;

    public ContentView(Context context) {
        super(context);
        this.context = context;
        setOrientation(VERTICAL);
        initContent();
    }

    private void initContent() {
        try {
            initTitleBar();
            // The title bar is built first for two reasons: titleView must exist before it is
            // handed to the web container, and the bar must sit above the container in this
            // vertical layout.
            webContainer = new ProgressWebView(context);
            webContainer.setTitleView(titleView);
            webView = webContainer.getWebView();
            webContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // WebPageClient and DownloadHandler keep a reference to this view, reading titleView
            // and context and calling handleUrl.
            webView.setWebViewClient(new WebPageClient(this));
            webView.setDownloadListener(new DownloadHandler(this));
            addView(webContainer);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void initTitleBar() {
        RelativeLayout titleContainer = new RelativeLayout(context);
        titleContainer.setBackgroundColor(Color.parseColor("#e8ebee"));
        titleContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(49, context)));
        addView(titleContainer);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setId(1111);
        titleView.setSingleLine(true);
        titleView.setMaxEms(14);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(Color.parseColor("#333334"));
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.CENTER_VERTICAL);
        rlp.leftMargin = DimensionUtils.dpToPx(15, context);
        titleView.setLayoutParams(rlp);
        titleContainer.addView(titleView);

        ImageButton btnClose = new ImageButton(context);
        btnClose.setOnClickListener(new CloseClickListener(this));
        btnClose.setBackgroundDrawable(DrawableProvider.getInstance().createDrawable(WebViewSettings.BACK_ICON));
        rlp = new RelativeLayout.LayoutParams(DimensionUtils.dpToPx(16, context), DimensionUtils.dpToPx(16, context));
        // The close button is 16 by 16 via DimensionUtils.dpToPx, pinned to the right edge and
        // centred vertically.
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlp.rightMargin = DimensionUtils.dpToPx(20, context);
        rlp.addRule(RelativeLayout.CENTER_VERTICAL);
        btnClose.setLayoutParams(rlp);
        titleContainer.addView(btnClose);
    }

    /**
     * SohuAdActivity.onDestroy calls this. It detaches the web container first, then lets the
     * container destroy its WebView.
     */
    public void destroyView() {
        try {
            removeView(webContainer);
            webContainer.destroyWebView();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * 设置关闭监听器
     */
    public void setCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * 加载链接
     */
    public void loadUrl(String url) {
        // Null or empty URLs are ignored. If initContent failed, webView may be null, and the
        // resulting exception is only logged.
        try {
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }

    }

    /**
     * 返回 WebView
     */
    public WebView getWebView() {
        return webView;
    }

    /**
     * url点击跳转的 url 跳转的逻辑处理
     */
    public boolean handleUrl(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                if (URLUtil.isHttpsUrl(url) || URLUtil.isHttpUrl(url)) {
                    return false;
                } else if (url.startsWith("sv://")) {
                    ActionData action = UrlIntentHelper.parseAction(url);
                    // The action code from UrlIntentHelper.parseAction picks the target. Code 2
                    // loads action.url in this same WebView; code 3 and any other code hand it to
                    // UrlIntentHelper.openInBrowser.
                    switch (action.action) {
                        case 2:
                            webView.loadUrl(action.url);
                            break;
                        case 3:
                            UrlIntentHelper.openInBrowser(context, action.url);
                            break;
                        default:
                            UrlIntentHelper.openInBrowser(context, action.url);
                            break;
                    }
                } else {
                    UrlIntentHelper.openInBrowser(context, url);
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return true;
    }

    /**
     * Callback run when the close button is tapped; SohuAdActivity supplies one that finishes the
     * activity.
     */
    public interface OnCloseListener {
        void onClose();
    }
}
