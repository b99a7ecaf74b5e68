package com.sohu.adsdk.process;

import android.content.Context;

import com.sohu.adsdk.process.context.AdSdkContext;

/**
 * Installs the ad SDK in the app's process.
 */
public class AppProcessManager {

    public static void install(Context context) {
        if (context != null) {
            AdSdkContext.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }
}
