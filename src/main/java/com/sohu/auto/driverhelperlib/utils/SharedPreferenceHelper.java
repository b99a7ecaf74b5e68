package com.sohu.auto.driverhelperlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * The helper library's key/value store (one private preferences file); objects are kept as JSON.
 */
public class SharedPreferenceHelper {

    private static final String SP_NAME = "driver_helper";
    private static SharedPreferenceHelper instance;

    private final SharedPreferences sp;
    private final Gson gson = new Gson();

    private SharedPreferenceHelper(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferenceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferenceHelper(context.getApplicationContext());
        }
        return instance;
    }

    public void save(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void save(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    /** A null value removes the key. */
    public void save(String key, Long value) {
        if (value == null) {
            delete(key);
        } else {
            sp.edit().putLong(key, value).apply();
        }
    }

    public void save(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /** Any other object is kept as its JSON text; null removes the key. */
    public void save(String key, Object value) {
        if (value == null) {
            delete(key);
        } else {
            sp.edit().putString(key, gson.toJson(value)).apply();
        }
    }

    public void delete(String key) {
        sp.edit().remove(key).apply();
    }

    public String getString(String key) {
        return sp.getString(key, null);
    }

    public int getInt(String key) {
        return sp.getInt(key, 0);
    }

    /** null when nothing is stored under the key. */
    public Long getLong(String key) {
        return sp.contains(key) ? sp.getLong(key, 0L) : null;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    /** The object stored as JSON under the key, or null. */
    public Object getObject(String key, Class<?> clazz) {
        String json = sp.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
