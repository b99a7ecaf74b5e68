/*
 * Chrome client that drives ProgressWebView's progress bar and title, and keeps the geolocation
 * dialog of its parent, which receives the view's context.
 */
package com.sohu.adsdk.webview;

import android.view.View;
import android.webkit.WebView;

class ProgressChromeClient extends PermissionChromeClient {
    final ProgressWebView container;

    ProgressChromeClient(ProgressWebView progressWebView) {
        super(progressWebView.getContext());
        this.container = progressWebView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (container.progressBar != null) {
            // At 100 the page title is copied into the title view and the bar is hidden. Any lower
            // value makes the bar visible again, so a new load after a finished one shows it
            // again.
            if (newProgress == 100) {
                if (container.titleView != null) {
                    container.titleView.setText(view.getTitle());
                }
                container.progressBar.setVisibility(View.GONE);
            } else {
                if (container.progressBar.getVisibility() == View.GONE) {
                    container.progressBar.setVisibility(View.VISIBLE);
                }
                container.progressBar.setProgress(newProgress);
            }
        }
        super.onProgressChanged(view, newProgress);
    }
}
