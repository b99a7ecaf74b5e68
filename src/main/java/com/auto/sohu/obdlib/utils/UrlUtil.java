package com.auto.sohu.obdlib.utils;

import com.auto.sohu.obdlib.BuildConfig;

/**
 * Full address of an OBD service path on the app host.
 */
public class UrlUtil {

    public static String getFullUrl(String path) {
        return BuildConfig.APP_HOST + path;
    }
}
