package com.sohu.news.ads.sdk.net;

import android.content.Context;

import com.sohu.news.ads.sdk.res.Const;
import com.sohu.news.ads.sdk.util.AdUtils;

/**
 * Follows the network state for the SDK: on wifi the queued ad downloads start.
 */
public class NetworkManager {
    private static final NetworkManager INSTANCE = new NetworkManager();

    private boolean wifi;

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        AdUtils.init(context);
    }

    /** Reads the current state. */
    public void refresh() {
        wifi = AdUtils.isWifiConnected();
    }

    public void onWifiConnected() {
        wifi = true;
        if ("1".equals(Const.preDownloadOpen)) {
            com.sohu.news.ads.sdk.download.NetworkManager.getInstance().startPendingDownloads();
        }
    }

    public void onMobileConnected() {
        wifi = false;
    }
}
