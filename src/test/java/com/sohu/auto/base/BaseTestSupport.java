package com.sohu.auto.base;

import android.app.Activity;
import android.content.Intent;

import com.sohu.auto.testsupport.TestSteps;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the base tests: wait on the main looper, follow the router to the screen it
 * starts.
 */
final class BaseTestSupport {

    private BaseTestSupport() {
    }

    static void waitFor(BooleanSupplier condition) {
        TestSteps.waitFor(condition);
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

    /** Drops the screens started so far. */
    static void clearStarted() {
        collectStarted();
        STARTED.clear();
    }
}
