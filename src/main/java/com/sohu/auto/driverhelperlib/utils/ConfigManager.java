package com.sohu.auto.driverhelperlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Device-level settings of the helper library (e.g. the generated device id), in their own
 * preferences file.
 */
public class ConfigManager {

    private static ConfigManager instance;
    private final SharedPreferences sp;

    private ConfigManager(Context context) {
        sp = context.getSharedPreferences("driver_helper_config", Context.MODE_PRIVATE);
    }

    public static synchronized ConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigManager(context.getApplicationContext());
        }
        return instance;
    }

    /** "" when nothing is stored. */
    public String loadString(String key) {
        return sp.getString(key, "");
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
