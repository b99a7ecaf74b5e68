package com.sohu.news.ads.sdk.iterface;

/**
 * Told whether a pause ad opened, and when it was closed.
 */
public interface PopWindowCallback {
    void onOpenResult(boolean opened);

    void onClosed();
}
