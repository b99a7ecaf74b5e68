package com.sohu.auto.base.utils;

import android.content.Context;

/**
 * Toast (ToastUtils 的另一种写法)
 */
public class ToastUtil {

    private ToastUtil() {
    }

    public static void show(Context context, String text) {
        ToastUtils.show(context, text);
    }
}
