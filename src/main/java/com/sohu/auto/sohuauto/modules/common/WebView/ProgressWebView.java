/*
 * A web view that lays a thin horizontal progress bar over its top edge, hiding the bar when
 * loading reaches 100 and showing it for any other value. Both constructors run the same setup:
 * they add the bar, install an inner chrome client that feeds progress to it, and append an app
 * marker to the default user agent. setWebChromeClient is overridden so that a
 * VideoEnabledWebChromeClient set later also gets a listener driving the same bar. Any other
 * client replaces the inner one, and the bar then stops updating.
 */
package com.sohu.auto.sohuauto.modules.common.WebView;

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

    private void initProgressBar (Context context) {
        progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Width fills the parent and height is 2dp, placed at x=0, y=0. AbsoluteLayout params are
        // used because WebView lays out its children as an AbsoluteLayout.
        progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 2), 0, 0));
        Drawable drawable = getResources().getDrawable(R.drawable.progress_webview);
        progressbar.setProgressDrawable(drawable);
        addView(progressbar);

        // This goes through the override below, but MyWebChromeClient is not a
        // VideoEnabledWebChromeClient, so no listener is attached; the inner client calls
        // updateProgress itself.
        setWebChromeClient(new MyWebChromeClient());

        WebSettings settings = getSettings();
        if (settings != null) {
            // Keeps the default user agent and adds the marker at its end, so the page still sees
            // the normal browser string.
            String ua = settings.getUserAgentString() + " APP/sohuautonews";
            settings.setUserAgentString(ua);
        }
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        if(client instanceof VideoEnabledWebChromeClient){
            ((VideoEnabledWebChromeClient) client).setOnProgressChangeListener(new VideoEnabledWebChromeClient.ProgressChangeListener() {
                @Override
                public void onProgressChanged(WebView webView, int newProgress) {
                    updateProgress(newProgress);
                }
            });
        }
        super.setWebChromeClient(client);
    }

    /**
     * At 100 the bar is hidden. Any other value shows it again if hidden, then sets the level;
     * e.g. a new load reporting 30 after a finished one makes the bar visible at 30.
     */
    private void updateProgress(int progress){
        if (progress == 100) {
            progressbar.setVisibility(GONE);
        } else {
            if (progressbar.getVisibility() == GONE) {
                progressbar.setVisibility(VISIBLE);
            }

            progressbar.setProgress(progress);
        }
    }

    /**
     * Forwards each progress change to the bar first, then to the default handling.
     */
    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            updateProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }

    }

}
