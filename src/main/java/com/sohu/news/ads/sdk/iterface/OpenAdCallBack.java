package com.sohu.news.ads.sdk.iterface;

import com.sohu.news.ads.sdk.model.ShareDataBean;

/**
 * Told by the open-screen ad loader when its ad is loaded and when the app should move on.
 */
public interface OpenAdCallBack {
    void onLoadComplete(ShareDataBean shareData);

    void onNext();
}
