package com.sohu.news.ads.sdk.utils;

import com.sohu.news.ads.sdk.download.NetworkManager;
import com.sohu.news.ads.sdk.res.Const;
import com.sohu.news.ads.sdk.util.AdUtils;

/**
 * Starts the SDK's background work once it is prepared: pending ad downloads, on wifi only and
 * when pre-download is on.
 */
public class SdkStarter {
    public static void start() {
        if ("1".equals(Const.preDownloadOpen) && AdUtils.isWifiConnected()) {
            NetworkManager.getInstance().startPendingDownloads();
        }
    }
}
