/*
 * Static wrapper whose show forwards to ToastUtils.show, sharing that class's single reused Toast.
 */
package com.sohu.auto.base.utils;

import android.content.Context;

/**
 * Toast (another form of ToastUtils)
 */
public class ToastUtil {

    private ToastUtil() {
    }

    public static void show(Context context, String text) {
        ToastUtils.show(context, text);
    }
}
