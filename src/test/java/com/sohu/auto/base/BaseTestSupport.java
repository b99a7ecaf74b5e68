package com.sohu.auto.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the base tests: wait on the main looper, follow the router to the screen it
 * starts.
 */
final class BaseTestSupport {

    private BaseTestSupport() {
    }

    /** Runs the main looper until the condition holds (requests run on rx's io threads). */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Screens started so far and not yet taken by a test (the router may start them in any order). */
    private static final List<Intent> STARTED = new ArrayList<>();

    private static void collectStarted() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            STARTED.add(intent);
        }
    }

    /** Takes a started screen of the given class, or null when none was started. */
    static Intent nextStarted(Class<? extends Activity> type) {
        collectStarted();
        for (Intent intent : STARTED) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                STARTED.remove(intent);
                return intent;
            }
        }
        return null;
    }

    /** Takes a started screen whose class is in the given package, or null. */
    static Intent nextStartedOfPackage(String pkg) {
        collectStarted();
        for (Intent intent : STARTED) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().startsWith(pkg + ".")) {
                STARTED.remove(intent);
                return intent;
            }
        }
        return null;
    }

    /** Waits for the router to start a screen of the given class and builds it. */
    static <T extends Activity> T follow(Class<T> type) {
        Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = nextStarted(type)) != null);
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }

    /**
     * The router keeps the Application of the first start in a static field; each test starts a
     * new Application, so the router is pointed at the current one (else the screens it opens are
     * started on a stale context and never seen by the test).
     */
    static void bindRouter() {
        try {
            Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
            java.lang.reflect.Field context = router.getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
            java.lang.reflect.Field handler = router.getDeclaredField("mHandler");
            handler.setAccessible(true);
            handler.set(null, new android.os.Handler(Looper.getMainLooper()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Drops the screens started so far. */
    static void clearStarted() {
        collectStarted();
        STARTED.clear();
    }
}
