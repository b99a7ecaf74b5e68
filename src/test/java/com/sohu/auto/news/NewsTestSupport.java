package com.sohu.auto.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.sohu.auto.account.ui.activity.LoginBySmsActivity;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.news.ui.adapter.CommentAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the news tests: wait for the stand-in server's answers, follow the router to the
 * next screen, find views, sign in.
 */
public final class NewsTestSupport {

    private static StubServer server;

    private NewsTestSupport() {
    }

    /**
     * One stand-in server for all news tests of this JVM: the app builds its Retrofit services once
     * per process (NewsAPI's holders), so they keep the address of the first server they saw.
     */
    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start();
        }
        return server;
    }

    /** Runs the main looper until the condition holds (requests run on rx's io threads). */
    public static void waitFor(BooleanSupplier condition) {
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

    /** Waits for the router to start a screen of the given class and builds it. */
    public static <T extends Activity> T follow(Class<T> type) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (intent != null && (intent.getComponent() == null
                    || !type.getName().equals(intent.getComponent().getClassName()))) {
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            found[0] = intent;
            return intent != null;
        });
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }

    /** Drops screens started so far, so that follow() sees only what comes next. */
    public static void clearStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drain
        }
    }

    /** The first view of the given type under root (depth first), or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root) && root.isShown()) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays the list out from its top, tall enough that its first rows exist as views. */
    public static void layout(RecyclerView list) {
        list.scrollToPosition(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    /** Whether a comment list shows a comment with this text. */
    public static boolean showsComment(RecyclerView list, String content) {
        CommentAdapter comments = (CommentAdapter) list.getAdapter();
        for (int i = 0; comments != null && i < comments.getItemCount(); i++) {
            if (content.equals(comments.getItem(i).content)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Signs a user in through the SMS login screen: asks the stand-in server for a code, reads the
     * code it issued and submits it.
     */
    public static void signIn(StubServer server, String mobile) {
        LoginBySmsActivity page = Robolectric.buildActivity(LoginBySmsActivity.class).setup().get();
        ((EditText) page.findViewById(com.sohu.auto.account.R.id.et_login_fragment_account)).setText(mobile);
        int sent = server.stored("sms").size(); // a new code, not one an earlier test was sent
        page.findViewById(com.sohu.auto.account.R.id.tv_login_fragment_send_msg).performClick();
        waitFor(() -> server.stored("sms").size() > sent);
        ((EditText) page.findViewById(com.sohu.auto.account.R.id.et_login_fragment_msg_code))
                .setText(lastCode(server, mobile));
        page.findViewById(com.sohu.auto.account.R.id.bt_login_fragment_login).performClick();
        waitFor(() -> Session.getInstance().isLogin() && page.isFinishing());
    }

    /** Session is process-wide: each test starts signed out. */
    public static void signOut() {
        if (Session.getInstance().isLogin()) {
            Session.getInstance().logout();
        }
    }

    private static String lastCode(StubServer server, String mobile) {
        String code = null;
        for (JsonObject sms : server.stored("sms")) {
            if (mobile.equals(sms.get("mobile").getAsString())) {
                code = sms.get("code").getAsString();
            }
        }
        return code;
    }
}
