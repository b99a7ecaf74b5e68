package com.valsaro.api;

/**
 * Why playback failed.
 */
public enum SohuPlayerError {
    /** The native player libraries are not available on this device. */
    PLAYER_NOT_AVAILABLE,
    /** The native player reported an error while playing. */
    PLAYBACK_ERROR
}
