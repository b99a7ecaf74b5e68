package com.valsaro.player.base;

import android.content.Context;

/**
 * The application context the player SDK works with. Set once by the player when it gets its
 * first view (SohuPlayerSDK has no init call in this app).
 */
public class AppContext {
    private static Context sContext;

    public static void setContext(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getContext() {
        return sContext;
    }
}
