package com.sohu.news.ads.sdk.iterface;

import android.view.ViewGroup;

import com.sohu.news.ads.sdk.model.AdRequestComponent;

/**
 * The pause-ad loader: shows an ad over a container while a video is paused.
 */
public interface ILoader {
    void requestPauseAd(AdRequestComponent component, ViewGroup container, int[] positions, PopWindowCallback callback);

    void removePauseAd();
}
