package com.sohu.adsdk.tracking.expose;

/**
 * The VAST tag a tracking url came from. Stored by name, so names must not change.
 */
public enum Plugin_VastTag {
    /** An Impression url. */
    IMPRESSION,
    /** A ClickTracking url. */
    CLICK_TRACKING
}
