/*
 * Declares the open-screen ad lifecycle: attach a container, request with a callback, pause or
 * resume the ad, and follow the host's lifecycle.
 */
package com.sohu.news.ads.sdk.iterface;

import android.view.ViewGroup;

import com.sohu.news.ads.sdk.model.AdRequestComponent;

/**
 * The open-screen ad loader.
 */
public interface IOpenLoader {
    void createView(ViewGroup viewGroup);

    void requestOpenAd(AdRequestComponent component, OpenAdCallBack callBack, boolean isAutoNext);

    void pauseAd();

    void resumeAd();

    void onPause();

    void onResume();

    void onDestory();
}
