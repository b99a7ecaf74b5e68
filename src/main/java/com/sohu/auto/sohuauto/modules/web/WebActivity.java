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
 * 旧版简单网页页: 上方一个 Toolbar (子类放入自己的标题栏), 下方一个 WebView (站内打开链接).
 * 子类在 initViewAfterSetContentView 里加载自己的地址.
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

    /** 把子类的标题栏放进 Toolbar */
    protected void setToolBar(View titleLayout) {
        toolbar.removeAllViews();
        toolbar.addView(titleLayout, new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.MATCH_PARENT));
    }

    protected void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /** 子类处理特殊链接(如 tel:)时返回 true, 否则在页内打开 */
    protected boolean hasHandleUrl(Uri uri) {
        return false;
    }

    /** 交给系统处理, 如 tel: 打开拨号 */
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
