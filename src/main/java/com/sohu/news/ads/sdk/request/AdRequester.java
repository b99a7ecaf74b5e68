package com.sohu.news.ads.sdk.request;

import android.os.Handler;
import android.os.Looper;

import com.sohu.news.ads.display.model.AdExposeModel;
import com.sohu.news.ads.sdk.log.AdLogger;

/**
 * Asks the ad service for an ad. The ad service is not part of this app: every request is
 * answered, on the main thread, with no ad — an empty model for an open-screen request (type 7),
 * nothing for any other — so the SDK's own no-ad paths run.
 */
public class AdRequester {
    public static final int TYPE_OPEN = 7;

    public interface RequestCallback {
        void onResult(int what, Object obj);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void request(String host, String params, final RequestCallback callback, final int type) {
        AdLogger.debug("ad request (no ad service here): " + host + "?" + params);
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(type, type == TYPE_OPEN ? new AdExposeModel() : null);
            }
        });
    }
}
