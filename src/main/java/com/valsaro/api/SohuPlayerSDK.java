package com.valsaro.api;

import com.valsaro.player.base.AppContext;
import com.valsaro.player.solib.PlayerlibManager;

/**
 * Entry of the player SDK for the app.
 */
public class SohuPlayerSDK {

    /**
     * Ends the SDK's work when the app closes: a running download of the player libraries is
     * cancelled.
     */
    public static void close() {
        if (AppContext.getContext() != null) {
            PlayerlibManager.getInstance().cancelDownloadlibs();
        }
    }
}
