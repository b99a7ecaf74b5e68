package com.sohu.auto.sohuauto.modules.web;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.ui.BaseActivity;

/**
 * Old-version simple web page: a Toolbar on top (subclasses put in their title bar), a WebView below (opening links in place).
 * Subclasses load their own address in initViewAfterSetContentView.
 */
public class WebActivity extends BaseActivity {

    protected Toolbar toolbar;
    protected WebView webView;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_old_web;
    }

    @Override
    protected void initViewAfterSetContentView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        webView = (WebView) findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return hasHandleUrl(Uri.parse(url));
            }
        });
    }

    /** Puts the subclass's title bar into the Toolbar */
    protected void setToolBar(View titleLayout) {
        toolbar.removeAllViews();
        toolbar.addView(titleLayout, new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.MATCH_PARENT));
    }

    protected void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /** Returns true when the subclass handles a special link (e.g. tel:), otherwise it opens in the page */
    protected boolean hasHandleUrl(Uri uri) {
        return false;
    }

    /** Hands over to the system, e.g. tel: opens the dialer */
    protected void callSystemFunc(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
