/*
 * Exercises the invite, invite-code, promotion and activity-centre screens against the test
 * server. These pages are web views whose content Robolectric does not render, so the tests check
 * the URL each web view was last told to load and, where the content matters, fetch that URL from
 * the server themselves. The share test feeds the page's own bridge message into the app's JS
 * interface by reflection and expects the call to stop with a LinkageError inside shareInvite.
 * Each test starts signed out; the invite tests sign in a different number each.
 */
package com.sohu.auto.me;

import android.content.Context;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.me.ui.activity.ActivityCenterActivity;
import com.sohu.auto.me.ui.activity.BindInviteCodeActivity;
import com.sohu.auto.me.ui.activity.InviteActivity;
import com.sohu.auto.me.ui.activity.InviteRuleActivity;
import com.sohu.auto.me.ui.activity.PromotionActivity;
import com.sohu.auto.sohuauto.MainActivity;
import com.sohu.auto.testsupport.Screen;
import com.sohu.auto.testsupport.ServerTest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.sohu.auto.me.MeTestSupport.follow;
import static com.sohu.auto.me.MeTestSupport.openMeTab;
import static com.sohu.auto.me.MeTestSupport.signIn;
import static com.sohu.auto.me.MeTestSupport.signOut;
import static com.sohu.auto.me.MeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Invite (/my/invite) with its rule page and its share button, binding a friend's invite code
 * (/me/bindInviteCodeActivity), the promotion list from the fourth tab (/me/promotionActivity) and the
 * activity centre (/me/ActivityCenter).
 */
@RunWith(RobolectricTestRunner.class)
public class InviteAndPromotionTest extends ServerTest {

    @Before
    public void setUp() {
        // The session is shared across tests, so each one starts signed out.
        signOut();
    }

    /**
     * The web view is added as the first child of fl_webview; the last loaded URL comes from the
     * Robolectric shadow, since nothing is actually loaded.
     */
    private static String loaded(android.app.Activity page) {
        WebView web = (WebView) ((FrameLayout) page.findViewById(R.id.fl_webview)).getChildAt(0);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void invitePageCarriesTheUsersCodeAndOpensTheRule() throws IOException {
        signIn(server, "13744440001");
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        String code = Session.getInstance().getUser().code;
        // The user's invite code, as the server issued it at sign-in, must start with "SA" and
        // appear in the page URL followed by login=1.
        assertTrue(code.startsWith("SA") && loaded(invite).contains("code=" + code + "&login=1"));
        invite.findViewById(R.id.tv_actionbar_right).performClick();
        InviteRuleActivity rule = follow(InviteRuleActivity.class);
        assertTrue(loaded(rule).endsWith("/h5/invite/rule.html"));
        // The rule page's HTML is fetched over HTTP from the URL the view was given, which shows
        // the server really serves it there.
        assertTrue(fetch(loaded(rule)).contains("<h3>邀请规则</h3>"));
    }

    @Test
    public void invitePageShareTakesTheSharePath() throws Exception {
        signIn(server, "13744440003");
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        // the message the page's share button posts to the app's bridge (no script runs here)
        Matcher share = Pattern.compile("postMessage\\(JSON\\.stringify\\((\\{[^}]*\\})\\)\\)")
                .matcher(fetch(loaded(invite)));
        // If the page's share call is not found, there is no message to replay.
        assertTrue(share.find());
        WebView web = (WebView) ((FrameLayout) invite.findViewById(R.id.fl_webview)).getChildAt(0);
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        // getMethod finds only a public postMessage; setAccessible lets the call through even when
        // the bridge class itself is not public.
        Method post = bridge.getClass().getMethod("postMessage", String.class);
        post.setAccessible(true);
        // the share link carries SecureUtils' server time, and SecureUtils' native library is not here
        // (README): the share path runs up to it and stops there
        InvocationTargetException stopped = assertThrows(InvocationTargetException.class,
                () -> post.invoke(bridge, new JSONObject(share.group(1)).toString()));
        // UnsatisfiedLinkError, thrown when a native library cannot be loaded, is a subclass of
        // LinkageError.
        assertTrue(stopped.getCause() instanceof LinkageError);
        // A frame named shareInvite in the trace shows the message reached the share path before
        // it stopped.
        assertTrue(Arrays.stream(stopped.getCause().getStackTrace())
                .anyMatch(f -> f.getMethodName().equals("shareInvite")));
    }

    /** The page the server answers at a URL. */
    private static String fetch(String url) throws IOException {
        // try-with-resources closes the stream even if reading fails; readAllBytes needs Java 9 or
        // later.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void bindsAKnownInviteCodeOnly() {
        signIn(server, "13744440002");
        BindInviteCodeActivity page = Robolectric.buildActivity(BindInviteCodeActivity.class).setup().get();
        EditText code = (EditText) page.findViewById(R.id.et_invite_code);
        code.setText("NOPE1");
        page.findViewById(R.id.btn_invite_code_bind).performClick();
        // An unknown code is refused with a toast and the page stays open.
        waitFor(() -> "invite code is unknown".equals(ShadowToast.getTextOfLatestToast()));

        code.setText("SA10002");
        page.findViewById(R.id.btn_invite_code_bind).performClick();
        // A known code finishes the page, which is what this waits for before checking the toast.
        waitFor(page::isFinishing);
        assertEquals(page.getString(R.string.invite_code_bind_success), ShadowToast.getTextOfLatestToast());
        // Exactly two stored coin records whose title contains 邀请 must exist after the bind.
        assertEquals(2, server.stored("coin_records").stream().filter(r -> r.get("title").getAsString().contains("邀请")).count());
    }

    @Test
    public void promotionListShowsTheServersActivities() {
        // No sign-in here, since setUp signed out: the promotion list loads signed out.
        MainActivity main = openMeTab();
        main.findViewById(R.id.rl_operation_promotion).performClick();
        PromotionActivity page = follow(PromotionActivity.class);
        waitFor(() -> Screen.texts(page).contains("晒新车赢好礼"));
        assertTrue(Screen.texts(page).contains("签到领金币"));
    }

    @Test
    public void activityCentreLoadsTheStoredPage() {
        // commit() writes synchronously, so the activity reads the stored URL when it starts up.
        RuntimeEnvironment.getApplication().getSharedPreferences("social_preference", Context.MODE_PRIVATE).edit()
                .putString("activity_center_url", server.url() + "/h5/activity/2").commit();
        ActivityCenterActivity page = Robolectric.buildActivity(ActivityCenterActivity.class).setup().get();
        WebView web = (WebView) ((FrameLayout) page.findViewById(R.id.fl_web_view_container)).getChildAt(0);
        // Only a prefix is compared because a timestamp query parameter is appended to the stored
        // URL.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.url() + "/h5/activity/2?timestamp="));
    }
}
