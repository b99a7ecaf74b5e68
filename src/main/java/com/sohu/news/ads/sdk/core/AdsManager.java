/*
 * Keeps the state of one pause-ad request. await() stores the loader, container, positions and
 * callback, and handleAdResponse() later builds an AdItemView from them. The view is not attached
 * here: getPauseAdView() exposes it for AdCacheManager to add, and removePauseAd() detaches and
 * forgets it. Events are only logged.
 */
package com.sohu.news.ads.sdk.core;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.sohu.news.ads.sdk.iterface.PopWindowCallback;
import com.sohu.news.ads.sdk.log.AdLogger;
import com.sohu.news.ads.sdk.model.AdCommon;
import com.sohu.news.ads.sdk.model.emu.AdEventType;

/**
 * Holds the pause ad being requested or shown: turns an ad response into an AdItemView for the
 * waiting container, and logs the ad's events.
 */
class AdsManager {
    private final Context context;
    final AdEventHandler eventHandler;
    private AdsLoader loader;
    private PopWindowCallback callback;
    private ViewGroup container;
    private int[] positions;
    private AdItemView pauseAdView;

    AdsManager(Context context) {
        this.context = context;
        // Bound to the main looper, so its messages are handled on the UI thread.
        eventHandler = new AdEventHandler(this, Looper.getMainLooper());
    }

    /** Remembers where the requested pause ad goes. */
    void await(AdsLoader loader, ViewGroup container, int[] positions, PopWindowCallback callback) {
        this.loader = loader;
        this.container = container;
        this.positions = positions;
        this.callback = callback;
    }

    void handleAdResponse(AdCommon ad) {
        // Without a prior await() the response is dropped, and any earlier view is left in place.
        if (container == null || callback == null) {
            return;
        }
        pauseAdView = new AdItemView(context, ad, new PauseCloseCallback(loader, callback, container, positions));
    }

    View getPauseAdView() {
        return pauseAdView;
    }

    void removePauseAd() {
        if (pauseAdView != null && pauseAdView.getParent() instanceof ViewGroup) {
            ((ViewGroup) pauseAdView.getParent()).removeView(pauseAdView);
        }
        // Cleared even when the view was never attached, so a later AdCacheManager.showAd finds
        // nothing to show.
        pauseAdView = null;
    }

    void dispatchEvent(AdEventType type) {
        AdLogger.debug("ad event " + type);
    }
}
