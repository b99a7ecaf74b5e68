package com.sohu.adsdk.process.context;

import android.content.Context;

/**
 * The context the ad SDK works with, set when it is installed in the app's process.
 */
public class AdSdkContext {
    public static Context context;
}
