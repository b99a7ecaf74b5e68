package com.valsaro.player.config;

/**
 * The player's decode setting.
 */
public class PlayerSettings {
    /** Software decoding. */
    public static final int DECODE_SOFTWARE = 0;

    private static int sDecodeType = DECODE_SOFTWARE;

    public static int getDecodeType() {
        return sDecodeType;
    }
}
