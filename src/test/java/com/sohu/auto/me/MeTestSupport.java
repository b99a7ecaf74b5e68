package com.sohu.auto.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;


import com.sohu.auto.account.ui.activity.LoginBySmsActivity;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.sohuauto.MainActivity;
import com.sohu.auto.testsupport.TestSteps;

import stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the me/account tests: open the fourth tab, wait for the stand-in server's answer,
 * follow the router to the next screen.
 */
public final class MeTestSupport {

    private MeTestSupport() {
    }

    /** Runs the main looper until the condition holds (requests run on rx's io threads). */
    public static void waitFor(BooleanSupplier condition) {
        TestSteps.waitFor(condition);
    }

    /**
     * Signs a user in through the SMS login screen (/account/LoginBySmsActivity): asks the stand-in
     * server for a code, reads the code it issued and submits it.
     */
    public static void signIn(StubServer server, String mobile) {
        LoginBySmsActivity page = Robolectric.buildActivity(LoginBySmsActivity.class).setup().get();
        TestSteps.typeIssuedCode(page, server, mobile);
        page.findViewById(R.id.bt_login_fragment_login).performClick();
        waitFor(() -> Session.getInstance().isLogin() && page.isFinishing());
    }

    public static void signOut() {
        TestSteps.signOut();
    }

    public static String lastCode(StubServer server, String mobile) {
        return TestSteps.lastCode(server, mobile);
    }

    /** The app's main screen with its fourth tab (me) shown. */
    public static MainActivity openMeTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentTabHost host = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        host.setCurrentTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The next screen the router started (from any context), or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the router to start a screen of the given class and builds it. */
    public static <T extends Activity> T follow(Class<T> type) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent intent = nextStarted();
            while (intent != null && (intent.getComponent() == null
                    || !type.getName().equals(intent.getComponent().getClassName()))) {
                intent = nextStarted();
            }
            found[0] = intent;
            return intent != null;
        });
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }
}
