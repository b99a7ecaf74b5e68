/*
 * Keeps the chosen province, the last located province and a one-time guide flag in one private
 * SharedPreferences file. The file is always reached through the application context, whatever
 * Context is passed in. Getters return fixed defaults for keys never written. Each setter writes
 * one key with apply(), so writes are asynchronous, and a code and its name are stored as two
 * separate edits.
 */
package com.sohu.auto.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Local settings for oil prices/provinces
 */
public class PrefsUtils {

    private static final String SP_NAME = "auto_prefs.sp";
    private static final String KEY_PROVINCE_CODE = "province_code";
    private static final String KEY_PROVINCE_NAME = "province_name";
    private static final String KEY_LOCATED_CODE = "located_code";
    private static final String KEY_LOCATED_NAME = "located_name";
    private static final String KEY_LOCATION_GUIDE_SHOWN = "location_guide_shown";

    /** Beijing when no province is chosen */
    private static final String DEFAULT_PROVINCE_CODE = "110000";
    private static final String DEFAULT_PROVINCE_NAME = "北京";

    private PrefsUtils() {
    }

    /**
     * Each call looks the file up again by name. The platform caches SharedPreferences instances
     * per name, so this repeated lookup is cheap.
     */
    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getProvinceCode(Context context) {
        return sp(context).getString(KEY_PROVINCE_CODE, DEFAULT_PROVINCE_CODE);
    }

    public static String getProvinceName(Context context) {
        return sp(context).getString(KEY_PROVINCE_NAME, DEFAULT_PROVINCE_NAME);
    }

    public static void saveProvinceCode(Context context, String code) {
        sp(context).edit().putString(KEY_PROVINCE_CODE, code).apply();
    }

    public static void saveProvinceName(Context context, String name) {
        sp(context).edit().putString(KEY_PROVINCE_NAME, name).apply();
    }

    /**
     * Province code of the last location; null when never located
     */
    public static String getLocatedCode(Context context) {
        // Unlike the chosen province, the located values have no fallback, so callers must handle
        // null.
        return sp(context).getString(KEY_LOCATED_CODE, null);
    }

    public static String getLocatedName(Context context) {
        return sp(context).getString(KEY_LOCATED_NAME, null);
    }

    /**
     * Stays false until setLocationGuideShown(true) has been stored.
     */
    public static boolean isLocationGuideShown(Context context) {
        return sp(context).getBoolean(KEY_LOCATION_GUIDE_SHOWN, false);
    }

    public static void setLocationGuideShown(Context context, boolean shown) {
        sp(context).edit().putBoolean(KEY_LOCATION_GUIDE_SHOWN, shown).apply();
    }
}
