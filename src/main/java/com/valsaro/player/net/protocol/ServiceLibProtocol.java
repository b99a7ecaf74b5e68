package com.valsaro.player.net.protocol;

import android.content.Context;

import com.valsaro.player.net.entity.ServiceLib;
import com.valsaro.player.util.LogManager;

/**
 * Asks the player vendor's library service for the library package of the download service. That
 * service is not part of this app and is not reached from here: the answer is null, which the
 * callers treat as a failed attempt.
 */
public class ServiceLibProtocol {
    private static final String TAG = "ServiceLibProtocol";

    public ServiceLibProtocol(Context context) {
    }

    public ServiceLib request() {
        LogManager.w(TAG, "player library service not reachable");
        return null;
    }
}
