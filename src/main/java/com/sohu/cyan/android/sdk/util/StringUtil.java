/*
 * Null-safe blank checks: null, empty and whitespace-only strings count as blank.
 */
package com.sohu.cyan.android.sdk.util;

/**
 * String checks.
 */
public class StringUtil {
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }
}
