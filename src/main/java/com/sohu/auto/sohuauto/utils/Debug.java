/*
 * Logging facade whose methods, in tag and class forms for each level, all have empty bodies, so
 * every message passed to it is dropped; callers still build their message strings before calling.
 */
package com.sohu.auto.sohuauto.utils;

public class Debug {

    private static final boolean DEBUG = false;

    public static void v(String tag, String value) {
    }

    public static void v(Class clz, String value) {
    }

    public static void d(String tag, String value) {
    }

    public static void d(Class clz, String value) {
    }

    public static void i(String tag, String value) {
    }

    public static void i(Class clz, String value) {
    }

    public static void w(String tag, String value) {
    }

    public static void w(Class clz, String value) {
    }

    public static void e(String tag, String value) {
    }

    public static void e(Class clz, String value) {
    }
}
