/*
 * Reads the active network from ConnectivityManager; a null context, a missing service or no
 * active network counts as not connected, and the type is then -1.
 */
package com.sohu.auto.sohuauto.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state.
 */
public class NetStateUtil {

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * ConnectivityManager.TYPE_* of the active network, or -1 when there is none.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        return info == null ? -1 : info.getType();
    }

    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo may return null when no network is active, and both public methods
        // handle that case.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
