package com.sohu.news.ads.sdk.utils;

import com.sohu.news.ads.sdk.res.Const;

/**
 * Settings for the TV (ott) app: no pre-download of open-screen ads.
 */
public class OttInitializer {
    public static void init() {
        Const.preDownloadOpen = "0";
    }
}
