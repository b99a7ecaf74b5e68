package com.valsaro.player.solib;

import android.os.Build;

import java.util.HashSet;
import java.util.Set;

/**
 * Device models on which the player must not use the decode type of the settings. The list comes
 * from the player's server, which this app does not reach, so it stays empty.
 */
public class PlayerBlackList {
    private static PlayerBlackList sInstance;
    private final Set<String> mBlackModels = new HashSet<>();

    public static synchronized PlayerBlackList getInstance() {
        if (sInstance == null) {
            sInstance = new PlayerBlackList();
        }
        return sInstance;
    }

    /**
     * 1: the decode type of the settings may be used; 0: this model is listed, use the default.
     */
    public int getSohuDecodeType() {
        return mBlackModels.contains(Build.MODEL) ? 0 : 1;
    }
}
