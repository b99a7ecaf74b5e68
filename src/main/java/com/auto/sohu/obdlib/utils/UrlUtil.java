package com.auto.sohu.obdlib.utils;

import com.auto.sohu.obdlib.BuildConfig;
import com.sohu.auto.base.config.DebugConfig;

/**
 * Full address of an OBD service path on the app host. Like the app's other hosts
 * (DebugConfig), the host can be pointed at another server with the system property
 * "sohuauto.server".
 */
public class UrlUtil {

    public static String getFullUrl(String path) {
        String server = System.getProperty(DebugConfig.SERVER_PROPERTY);
        String host = server == null || server.isEmpty() ? BuildConfig.APP_HOST : server;
        if (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return host + path;
    }
}
