package com.valsaro.player.config;

/**
 * Build switches of the player SDK.
 */
public class Constants {
    /** Debug logs and toasts of the native player. */
    public static final boolean DEBUG = false;
}
