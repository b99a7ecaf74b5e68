package com.valsaro.api;

/**
 * Why the video could not be loaded.
 */
public enum SohuPlayerLoadFailure {
    /** The video's play address could not be found from its id (the video service is not reached). */
    VIDEO_INFO_UNAVAILABLE
}
