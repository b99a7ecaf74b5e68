/*
 * Chrome client that swaps a page's full-screen video in and out of the activity layout.
 * onShowCustomView stores the video view and its callback, hides nonVideoLayout and adds the video
 * to videoLayout. onHideCustomView reverses this and tells WebView the view is gone. A non-null
 * videoView is the shared state read by isVideoFullscreen, onBackPressed and both custom-view
 * methods.
 */
package com.sohu.auto.sohuauto.base.webview;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * When a video in the web page goes full screen, puts the video view into videoLayout and hides nonVideoLayout; restores on leaving full screen.
 * Page loading progress goes to ProgressChangeListener.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {

    public interface ProgressChangeListener {
        void onProgressChanged(WebView webView, int newProgress);
    }

    private final View nonVideoLayout;
    private final ViewGroup videoLayout;
    private View videoView;
    private CustomViewCallback videoViewCallback;
    private ProgressChangeListener progressChangeListener;

    public VideoEnabledWebChromeClient(View nonVideoLayout, ViewGroup videoLayout) {
        this.nonVideoLayout = nonVideoLayout;
        this.videoLayout = videoLayout;
    }

    public void setOnProgressChangeListener(ProgressChangeListener listener) {
        this.progressChangeListener = listener;
    }

    public boolean isVideoFullscreen() {
        return videoView != null;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Only one custom view is shown at a time: a second request is refused at once by
        // reporting it hidden through its own callback.
        if (videoView != null) {
            callback.onCustomViewHidden();
            return;
        }
        videoView = view;
        videoViewCallback = callback;
        // Either layout may be null, and the matching step is then skipped.
        if (nonVideoLayout != null) {
            nonVideoLayout.setVisibility(View.INVISIBLE);
        }
        if (videoLayout != null) {
            videoLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            videoLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHideCustomView() {
        if (videoView == null) {
            return;
        }
        // Teardown order: take the video out of the layout and show the page before notifying the
        // callback. Then clear both fields so that a later onShowCustomView is accepted.
        if (videoLayout != null) {
            videoLayout.setVisibility(View.INVISIBLE);
            videoLayout.removeView(videoView);
        }
        if (nonVideoLayout != null) {
            nonVideoLayout.setVisibility(View.VISIBLE);
        }
        if (videoViewCallback != null) {
            videoViewCallback.onCustomViewHidden();
        }
        videoView = null;
        videoViewCallback = null;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Progress is only passed on, and nothing is reported until a listener is set.
        if (progressChangeListener != null) {
            progressChangeListener.onProgressChanged(view, newProgress);
        }
    }

    /**
     * Back key: while playing full screen, leaves full screen first and returns true.
     */
    public boolean onBackPressed() {
        if (videoView != null) {
            onHideCustomView();
            return true;
        }
        return false;
    }
}
