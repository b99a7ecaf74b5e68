package com.valsaro.player.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state for the library downloads.
 */
public class NetworkUtil {

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The proxy host of a WAP access point (mobile network with a proxy set), or null.
     */
    public static String getHostbyWAP(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return null;
        }
        String host = System.getProperty("http.proxyHost");
        return host == null || host.length() == 0 ? null : host;
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
