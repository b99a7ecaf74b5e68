package com.sohu.news.ads.sdk.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Puts the loaded pause ad of the manager into its container, at positions {left, top, width,
 * height} when given, else over the whole container.
 */
class AdCacheManager {
    private static final AdCacheManager INSTANCE = new AdCacheManager();

    static AdCacheManager getInstance() {
        return INSTANCE;
    }

    void showAd(ViewGroup container, AdsManager manager, int[] positions) {
        View view = manager == null ? null : manager.getPauseAdView();
        if (container == null || view == null || view.getParent() != null) {
            return;
        }
        FrameLayout.LayoutParams lp;
        if (positions != null && positions.length >= 4) {
            lp = new FrameLayout.LayoutParams(positions[2], positions[3]);
            lp.leftMargin = positions[0];
            lp.topMargin = positions[1];
        } else {
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        container.addView(view, lp);
    }
}
