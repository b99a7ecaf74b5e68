/*
 * Shows the web page named by the Intent's "url" extra in a WebView under a title bar whose colors
 * come from the "navColor" and "titleColor" extras. Links the page opens pass through handleUrl,
 * which turns share links into a CreditsListener call; page script calls login, copyCode and
 * localRefresh on the object registered as "duiba_app". Those calls arrive off the main thread, so
 * each is posted to the WebView before touching views or the listener. When the static
 * IS_WAKEUP_LOGIN flag is true, onResume clears it and reloads the page.
 */
package com.sohu.auto.sohuauto.duiba;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Duiba credit mall page: opens the Intent's url in a WebView (title bar colors from navColor / titleColor),
 * the mall page asks through the JS object "duiba_app" to log in, copy coupon codes and refresh credits; share links (dbshare) go to creditsListener.
 */
public class CreditActivity extends Activity {

    public interface CreditsListener {
        void onShareClick(WebView webView, String url, String thumbnail, String title, String text);

        void onLoginClick(WebView webView, String url);

        void onCopyCode(WebView webView, String code);

        void onLocalRefresh(WebView webView, String credits);
    }

    /** Set by subclasses in onCreate. */
    protected static CreditsListener creditsListener;
    /** Set to true after coming back from login; the current page reloads in onResume. */
    protected static boolean IS_WAKEUP_LOGIN = false;

    protected WebView mWebView;
    protected TextView mTitle;
    protected String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("url");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitle = new TextView(this);
        mTitle.setGravity(Gravity.CENTER);
        // 48 density-independent pixels converted to pixels, e.g. 96 px on a screen with density
        // 2.0.
        mTitle.setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
        // A missing or unparsable color falls back to a white bar and black title text.
        mTitle.setBackgroundColor(parseColor(getIntent().getStringExtra("navColor"), Color.WHITE));
        mTitle.setTextColor(parseColor(getIntent().getStringExtra("titleColor"), Color.BLACK));
        root.addView(mTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mWebView = new WebView(this);
        // Height 0 with weight 1 gives the WebView all the height left under the title bar.
        root.addView(mWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        mWebView.getSettings().setJavaScriptEnabled(true);
        // Page script reaches DuibaJs as window.duiba_app; only its @JavascriptInterface methods
        // are callable from there.
        mWebView.addJavascriptInterface(new DuibaJs(), "duiba_app");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // Returning true stops the WebView from loading the link itself.
                return handleUrl(view, link);
            }

            @Override
            public void onPageFinished(WebView view, String link) {
                // The title bar shows the loaded page's own title.
                mTitle.setText(view.getTitle());
            }
        });
        // With no url extra the WebView stays blank.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * A dbshare link looks like dbshare://?shareUrl=..&shareThumbnail=..&shareTitle=..&shareSubtitle=..
     */
    protected boolean handleUrl(WebView view, String link) {
        Uri uri = Uri.parse(link);
        // Matches a dbshare scheme or any link whose text contains "/dbshare", such as an https
        // link with that path; share values come from the query string, and absent ones are passed
        // as null.
        if ("dbshare".equals(uri.getScheme()) || link.contains("/dbshare")) {
            if (creditsListener != null) {
                creditsListener.onShareClick(view, uri.getQueryParameter("shareUrl"), uri.getQueryParameter("shareThumbnail"),
                        uri.getQueryParameter("shareTitle"), uri.getQueryParameter("shareSubtitle"));
            }
            // The link is consumed even with no listener set, so the page never navigates to it.
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (IS_WAKEUP_LOGIN) {
            // Cleared before reloading so each time the flag is set causes one reload only.
            IS_WAKEUP_LOGIN = false;
            mWebView.reload();
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView's history first and leaves the activity only when there
        // is none.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private static int parseColor(String color, int defaultColor) {
        try {
            // Color.parseColor throws IllegalArgumentException for text it does not know, e.g.
            // "blue2", which maps to the default here.
            return color == null ? defaultColor : Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    private class DuibaJs {

        @JavascriptInterface
        public void login() {
            // JavaScript interface calls run on a WebView background thread; posting moves the
            // work to the main thread, where the WebView and listener may be touched.
            mWebView.post(() -> {
                if (creditsListener != null) {
                    creditsListener.onLoginClick(mWebView, mWebView.getUrl());
                }
            });
        }

        @JavascriptInterface
        public void copyCode(final String code) {
            mWebView.post(() -> {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (cm != null) {
                    // The code is copied to the clipboard even when no listener is set.
                    cm.setPrimaryClip(ClipData.newPlainText("code", code));
                }
                if (creditsListener != null) {
                    creditsListener.onCopyCode(mWebView, code);
                }
            });
        }

        @JavascriptInterface
        public void localRefresh(final String credits) {
            mWebView.post(() -> {
                if (creditsListener != null) {
                    creditsListener.onLocalRefresh(mWebView, credits);
                }
            });
        }
    }
}
