/*
 * Reads and writes values in one private SharedPreferences file for the share module; every call
 * fetches the file by name, so this class holds no state.
 */
package com.sohu.auto.social;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Simple SharedPreferences reading/writing of the share module
 */
public class PreferenceHelper {
    private static final String SP_NAME = "social_preference";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // A missing key returns the empty string rather than null.
        return sp(context).getString(key, "");
    }

    public static boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply updates memory at once and writes to disk in the background.
        sp(context).edit().putBoolean(key, value).apply();
    }
}
