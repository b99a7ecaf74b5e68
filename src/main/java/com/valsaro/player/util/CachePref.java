/*
 * Offers one private SharedPreferences file as a lazily created, process-wide singleton with typed
 * put/get pairs for strings, longs and ints.
 */
package com.valsaro.player.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's key-value store, one SharedPreferences file.
 */
public class CachePref {
    private static final String PREF_NAME = "valsaro_player_cache";
    private static CachePref sInstance;

    private final SharedPreferences mPrefs;

    private CachePref(Context context) {
        // Using the application context keeps the singleton from holding on to an Activity passed
        // by the first caller.
        mPrefs = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's context is used; every later context argument is ignored once the
     * instance exists.
     */
    public static synchronized CachePref getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CachePref(context);
        }
        return sInstance;
    }

    public void putString(String key, String value) {
        // apply updates the in-memory map at once and writes to disk in the background, so a get
        // right after a put already sees the new value.
        mPrefs.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        // defValue comes back only when the key is absent; a key stored under another type makes
        // the typed get throw ClassCastException.
        return mPrefs.getString(key, defValue);
    }

    public void putLong(String key, long value) {
        mPrefs.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return mPrefs.getLong(key, defValue);
    }

    public void putInt(String key, int value) {
        mPrefs.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return mPrefs.getInt(key, defValue);
    }
}
