package com.sohu.cyan.android.sdk.util;

import android.util.Log;

/**
 * Usage statistics of the SDK. The comment service's statistics endpoint is not part of this app,
 * so a visit is only logged.
 */
public class StatUtil {
    public static void uvstat(String appId, String uuid, String source) {
        Log.d("cyan", "uv " + appId + " " + source);
    }
}
