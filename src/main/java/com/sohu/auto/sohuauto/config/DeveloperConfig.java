/*
 * Stores a single developer setting, a test Rexxar IP string, in a private SharedPreferences file
 * named "developerConfig". getInstance lazily builds one shared object bound to the application
 * context. saveRexxarIP and getRexxarIP then write and read that one key.
 */
package com.sohu.auto.sohuauto.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用于保存开发者相关的配置项
 */

public class DeveloperConfig {

    private static final String SP_NAME = "developerConfig";
    private static final String SP_TEST_REXXAR_IP = "testRexxarIP";

    private SharedPreferences mPreference;

    private static volatile DeveloperConfig mInstance;

    private DeveloperConfig(Context context) {
        mPreference = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static DeveloperConfig getInstance(Context context) {
        if (mInstance == null) {
            synchronized (DeveloperConfig.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each building an instance. The volatile field publishes the
                // fully constructed object to other threads. The Context passed on later calls is
                // ignored.
                if (mInstance == null) {
                    mInstance = new DeveloperConfig(context);
                }
            }
        }
        return mInstance;
    }

    public void saveRexxarIP(String ip) {
        // apply updates the in-memory map at once and writes to disk asynchronously, so an
        // immediate getRexxarIP already sees the new IP.
        mPreference.edit().putString(SP_TEST_REXXAR_IP, ip).apply();
    }

    public String getRexxarIP() {
        // Returns "" when no IP has ever been saved, so callers test for an empty string rather
        // than null.
        return mPreference.getString(SP_TEST_REXXAR_IP, "");
    }
}
