/*
 * Page-level callbacks for ContentView's WebView. When a page starts, the title bar shows a
 * loading placeholder, and when it finishes, the page's own title replaces it. Every navigation
 * goes to ContentView.handleUrl, whose false result lets the WebView load the URL itself.
 */
package com.sohu.adsdk.webview;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;

class WebPageClient extends BaseWebViewClient {
    final ContentView owner;

    WebPageClient(ContentView contentView) {
        this.owner = contentView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (owner.titleView != null) {
            owner.titleView.setText(view.getTitle());
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (owner.titleView != null) {
            owner.titleView.setText("网页加载中...");
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.d("SohuAdActivity", "shouldOverrideUrlLoading==" + url);
        return owner.handleUrl(url);
    }
}
