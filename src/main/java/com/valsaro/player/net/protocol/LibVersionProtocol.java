package com.valsaro.player.net.protocol;

import android.content.Context;

import com.valsaro.player.net.entity.LibVersion;
import com.valsaro.player.util.LogManager;

/**
 * Asks the player vendor's library service for the libraries of this SDK version. That service is
 * not part of this app and is not reached from here: the answer is null, which the callers treat
 * as "no download url".
 */
public class LibVersionProtocol {
    private static final String TAG = "LibVersionProtocol";

    public LibVersionProtocol(Context context) {
    }

    public LibVersion request() {
        LogManager.w(TAG, "player library service not reachable");
        return null;
    }
}
