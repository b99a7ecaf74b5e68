/*
 * A web view that draws a 2dp-high horizontal progress bar across its top and shows page-load
 * progress on it, hiding the bar at 100. It installs its own chrome client when constructed; if a
 * VideoEnabledWebChromeClient is set later, the override wires that client's progress callback to
 * the same bar. A later client of any other type replaces the built-in one, and the bar then stops
 * updating. It also appends an app marker to the user agent string.
 */
package com.sohu.auto.sohuauto.modules.searchcar.component.WebView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.webview.VideoEnabledWebChromeClient;
import com.sohu.auto.sohuauto.base.webview.VideoEnabledWebView;
import com.sohu.auto.sohuauto.modules.searchcar.utils.DensityUtils;

public class ProgressWebView extends VideoEnabledWebView {
    private ProgressBar progressbar;


    public ProgressWebView(Context context) {
        super(context);
        initProgressBar(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initProgressBar(context);
    }

    private void initProgressBar(Context context) {
        progressbar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleHorizontal);
        // Positioned at (0,0) with absolute layout params, full width and 2dp tall, so it overlays
        // the top edge of the page content.
        progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 2.0F), 0, 0));
        Drawable drawable = getResources()
                .getDrawable(R.drawable.progress_webview);
        progressbar.setProgressDrawable(drawable);
        addView(progressbar);
        // This call also goes through the override below; MyWebChromeClient is not a
        // VideoEnabledWebChromeClient, so it is simply installed.
        setWebChromeClient(new MyWebChromeClient());
        WebSettings settings = this.getSettings();
        if (settings != null) {
            // This runs once per constructed view, so the marker is appended once to the default
            // agent string.
            settings.setUserAgentString(settings.getUserAgentString() + " APP" + "/" + "sohuautonews");
        }
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        if (client instanceof VideoEnabledWebChromeClient) {
            VideoEnabledWebChromeClient videoClient = (VideoEnabledWebChromeClient) client;

            // The progress callback is wired before the client is installed, so progress events
            // reach the bar from the start.
            videoClient.setOnProgressChangeListener(new VideoEnabledWebChromeClient.ProgressChangeListener() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    updateProgress(progress);
                }
            });
        }

        super.setWebChromeClient(client);
    }

    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            updateProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }
    }

    private void updateProgress(int newProgress) {
        // Any value below 100 makes the bar visible again, so it reappears when the next page
        // starts loading.
        if (newProgress == 100) {
            progressbar.setVisibility(GONE);
        } else {
            if (progressbar.getVisibility() == GONE)
                progressbar.setVisibility(VISIBLE);
            progressbar.setProgress(newProgress);
        }
    }
}
