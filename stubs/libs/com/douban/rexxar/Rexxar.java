// Stand-in for Douban Rexxar (com.douban.rexxar, the hybrid web container), which is not served here.
package com.douban.rexxar;

import android.content.Context;

import okhttp3.OkHttpClient;

/** The container's global settings: context, debug flag, the HTTP client and the host's user agent. */
public final class Rexxar {
    private static Context sContext;
    private static boolean sDebug;
    private static OkHttpClient sOkHttpClient;
    private static String sHostUserAgent;

    private Rexxar() {
    }

    public static void initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void setOkHttpClient(OkHttpClient client) {
        sOkHttpClient = client;
    }

    public static void setHostUserAgent(String userAgent) {
        sHostUserAgent = userAgent;
    }

    static boolean isDebug() {
        return sDebug;
    }

    /** The client set by the app, or a plain one until it is set. */
    public static synchronized OkHttpClient okHttpClient() {
        if (sOkHttpClient == null) {
            sOkHttpClient = new OkHttpClient();
        }
        return sOkHttpClient;
    }

    public static String hostUserAgent() {
        return sHostUserAgent;
    }
}
