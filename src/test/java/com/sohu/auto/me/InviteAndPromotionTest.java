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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.sohu.auto.me.MeTestSupport.follow;
import static com.sohu.auto.me.MeTestSupport.openMeTab;
import static com.sohu.auto.me.MeTestSupport.signIn;
import static com.sohu.auto.me.MeTestSupport.signOut;
import static com.sohu.auto.me.MeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Invite (/my/invite) with its rule page, binding a friend's invite code (/me/bindInviteCodeActivity),
 * the promotion list from the fourth tab (/me/promotionActivity) and the activity centre (/me/ActivityCenter).
 */
@RunWith(RobolectricTestRunner.class)
public class InviteAndPromotionTest extends ServerTest {

    @Before
    public void setUp() {
        signOut();
    }

    private static String loaded(android.app.Activity page) {
        WebView web = (WebView) ((FrameLayout) page.findViewById(R.id.fl_webview)).getChildAt(0);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void invitePageCarriesTheUsersCodeAndOpensTheRule() {
        signIn(server, "13744440001");
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        String code = Session.getInstance().getUser().code;
        assertTrue(code.startsWith("SA") && loaded(invite).contains("code=" + code + "&login=1"));
        invite.findViewById(R.id.tv_actionbar_right).performClick();
        InviteRuleActivity rule = follow(InviteRuleActivity.class);
        assertTrue(loaded(rule).endsWith("/h5/invite/rule.html"));
    }

    @Test
    public void bindsAKnownInviteCodeOnly() {
        signIn(server, "13744440002");
        BindInviteCodeActivity page = Robolectric.buildActivity(BindInviteCodeActivity.class).setup().get();
        EditText code = (EditText) page.findViewById(R.id.et_invite_code);
        code.setText("NOPE1");
        page.findViewById(R.id.btn_invite_code_bind).performClick();
        waitFor(() -> "invite code is unknown".equals(ShadowToast.getTextOfLatestToast()));

        code.setText("SA10002");
        page.findViewById(R.id.btn_invite_code_bind).performClick();
        waitFor(page::isFinishing);
        assertEquals(page.getString(R.string.invite_code_bind_success), ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.stored("coin_records").stream().filter(r -> r.get("title").getAsString().contains("邀请")).count());
    }

    @Test
    public void promotionListShowsTheServersActivities() {
        MainActivity main = openMeTab();
        main.findViewById(R.id.rl_operation_promotion).performClick();
        PromotionActivity page = follow(PromotionActivity.class);
        waitFor(() -> Screen.texts(page).contains("晒新车赢好礼"));
        assertTrue(Screen.texts(page).contains("签到领金币"));
    }

    @Test
    public void activityCentreLoadsTheStoredPage() {
        RuntimeEnvironment.getApplication().getSharedPreferences("social_preference", Context.MODE_PRIVATE).edit()
                .putString("activity_center_url", server.url() + "/h5/activity/2").commit();
        ActivityCenterActivity page = Robolectric.buildActivity(ActivityCenterActivity.class).setup().get();
        WebView web = (WebView) ((FrameLayout) page.findViewById(R.id.fl_web_view_container)).getChildAt(0);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.url() + "/h5/activity/2?timestamp="));
    }
}
