package com.sohu.adsdk.tracking.expose;

/**
 * The kind of ad a tracking report is about. Stored by name, so names must not change.
 */
public enum Plugin_ExposeAdBoby {
    /** An ad in the news app (open screen, feed). */
    PAD
}
