/*
 * Detects MIUI and EMUI by reading a ROM-specific system property through reflection on
 * android.os.SystemProperties; an empty, null or unreadable value means "not this ROM".
 */
package com.sohu.auto.sohuauto.utils;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * System ROM check (Xiaomi MIUI / Huawei EMUI), reading system properties.
 */
public class OSUtils {

    public static boolean isMIUI(Context context) {
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    public static boolean isEMUI() {
        return !TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"));
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            // SystemProperties.get is static, so the receiver passed to invoke is null; any
            // reflection failure falls to the catch and returns null.
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
