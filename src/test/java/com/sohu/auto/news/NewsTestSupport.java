package com.sohu.auto.news;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sohu.auto.account.ui.activity.LoginBySmsActivity;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.news.ui.adapter.CommentAdapter;
import com.sohu.auto.testsupport.TestSteps;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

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

    public static void waitFor(BooleanSupplier condition) {
        TestSteps.waitFor(condition);
    }

    public static <T extends Activity> T follow(Class<T> type) {
        return TestSteps.follow(type);
    }

    public static void clearStarted() {
        TestSteps.clearStarted();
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
        TestSteps.typeIssuedCode(page, server, mobile);
        page.findViewById(com.sohu.auto.account.R.id.bt_login_fragment_login).performClick();
        waitFor(() -> Session.getInstance().isLogin() && page.isFinishing());
    }

    public static void signOut() {
        TestSteps.signOut();
    }

    /** A request of the signed-in user from another device (form is a urlencoded body or null); its status. */
    public static int send(StubServer server, String method, String path, String form) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(server.url() + path).openConnection();
        http.setRequestMethod(method);
        http.setRequestProperty("X-SA-AUTH", Session.getInstance().getAuthToken());
        if (form != null) {
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = http.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = http.getResponseCode();
        http.disconnect();
        return status;
    }
}
