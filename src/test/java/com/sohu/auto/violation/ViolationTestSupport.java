package com.sohu.auto.violation;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.base.net.session.Session;

import com.sohu.auto.account.ui.activity.LoginBySmsActivity;
import com.sohu.auto.sohuauto.MainActivity;
import com.sohu.auto.testsupport.TestRouter;
import com.sohu.auto.testsupport.TestSteps;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the violation tests: sign in, open the third tab, wait for the stand-in server,
 * follow the router.
 */
final class ViolationTestSupport {

    /** The stand-in server's user 10001 owns car 20001, 京A12345. */
    static final String OWNER_MOBILE = "13800000001";

    private ViolationTestSupport() {
    }

    static void waitFor(BooleanSupplier condition) {
        TestSteps.waitFor(condition);
    }

    static void bindRouter() {
        TestRouter.bind();
    }

    /** Signs in through the SMS login screen with the code the stand-in server issued. */
    static void signIn(StubServer server, String mobile) {
        bindRouter();
        // signing in again replaces the session (no sign-out first)
        LoginBySmsActivity page = Robolectric.buildActivity(LoginBySmsActivity.class).setup().get();
        TestSteps.typeIssuedCode(page, server, mobile);
        page.findViewById(com.sohu.auto.account.R.id.bt_login_fragment_login).performClick();
        waitFor(page::isFinishing);
        assertTrue(Session.getInstance().isLogin());
        clearStarted();
    }

    /** The main screen with its third tab (owner service) shown. */
    static MainActivity openOwnerServiceTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentTabHost host = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        host.setCurrentTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static Intent nextStarted(Class<? extends Activity> type) {
        return TestSteps.nextStarted(type);
    }

    static <T extends Activity> T follow(Class<T> type) {
        return TestSteps.follow(type);
    }

    static void clearStarted() {
        TestSteps.clearStarted();
    }

    /** The first view under root showing exactly this text, or null. */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
