/*
 * A vertical layout with a thin progress bar above a ConfiguredWebView. ProgressChromeClient reads
 * the package-private progressBar and titleView fields to show loading progress and the final
 * title, and setTitleView is how ContentView's title bar gets those updates. destroyWebView tears
 * the WebView down and nulls it, so later calls do nothing.
 */
package com.sohu.adsdk.webview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sohu.adsdk.webview.util.Logger;

public class ProgressWebView extends LinearLayout {
    private Context context;
    private ConfiguredWebView webView;
    TextView titleView;
    ProgressBar progressBar;

    public ProgressWebView(Context context) {
        super(context);
        this.context = context;
        initViews();
        // initViews must run first, because initListeners attaches the chrome client to the
        // webView it creates.
        initListeners();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The height of 5 is in raw pixels, not dp.
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 5));
        // ClipDrawable clips the solid colour horizontally from the left, so the filled width
        // follows the bar's progress level.
        ClipDrawable drawable = new ClipDrawable(new ColorDrawable(Color.parseColor("#ee2f10")), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        progressBar.setProgressDrawable(drawable);
        addView(progressBar);
        webView = new ConfiguredWebView(context);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(webView);
    }

    private void initListeners() {
        webView.setWebChromeClient(new ProgressChromeClient(this));
    }

    public WebView getWebView() {
        return webView;
    }

    public void setTitleView(TextView tv) {
        this.titleView = tv;
    }

    public void destroyWebView() {
        try {
            if (webView != null) {
                this.removeView(webView);
                webView.loadUrl("about:blank");
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
