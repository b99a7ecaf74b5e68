package com.sohu.auto.sohuauto.base.webview;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 网页里的视频全屏时, 把视频视图放进 videoLayout 并隐藏 nonVideoLayout; 退出全屏时还原.
 * 页面加载进度转给 ProgressChangeListener.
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
        if (videoView != null) {
            callback.onCustomViewHidden();
            return;
        }
        videoView = view;
        videoViewCallback = callback;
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
        if (progressChangeListener != null) {
            progressChangeListener.onProgressChanged(view, newProgress);
        }
    }

    /**
     * 返回键: 全屏播放时先退出全屏并返回 true.
     */
    public boolean onBackPressed() {
        if (videoView != null) {
            onHideCustomView();
            return true;
        }
        return false;
    }
}
