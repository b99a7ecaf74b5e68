/*
 * Uses reflection to set the router's internal static context and handler, so routing in each test
 * uses that test's Application and main looper.
 */
package com.sohu.auto.testsupport;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** ARouter keeps the first test's Application: points it at the running test's one. */
public final class TestRouter {
    private TestRouter() {
    }

    public static void bind() {
        try {
            // The class is looked up by name at run time, so the router is not needed when
            // compiling this file.
            Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
            Field context = router.getDeclaredField("mContext");
            context.setAccessible(true);
            // Both fields are static, so set takes a null target.
            context.set(null, RuntimeEnvironment.getApplication());
            Field handler = router.getDeclaredField("mHandler");
            handler.setAccessible(true);
            // A handler made on the main looper, so work the router posts runs when the test idles
            // that looper.
            handler.set(null, new Handler(Looper.getMainLooper()));
        } catch (ReflectiveOperationException e) {
            // Any missing class or field is rethrown unchecked, failing the test that calls bind.
            throw new IllegalStateException(e);
        }
    }
}
