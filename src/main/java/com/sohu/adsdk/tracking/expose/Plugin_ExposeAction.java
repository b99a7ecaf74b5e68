package com.sohu.adsdk.tracking.expose;

/**
 * What a tracking report tells. Stored by name, so names must not change.
 */
public enum Plugin_ExposeAction {
    /** The ad was shown. */
    EXPOSE_SHOW,
    /** The ad was clicked. */
    EXPOSE_CLICK
}
