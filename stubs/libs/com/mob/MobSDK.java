// Stand-in for MobSDK (com.mob.MobSDK, Mob's ShareSDK core), which is not served here.
package com.mob;

import android.content.Context;

/** Keeps the context and app key given at start; the Mob service itself is not reachable here. */
public final class MobSDK {
    private static Context sContext;
    static String sAppKey;
    static String sAppSecret;

    private MobSDK() {
    }

    public static void init(Context context, String appKey, String appSecret) {
        sContext = context == null ? null : context.getApplicationContext();
        sAppKey = appKey;
        sAppSecret = appSecret;
    }

    /** The application context given to init, or null before it. */
    public static Context getContext() {
        return sContext;
    }
}
