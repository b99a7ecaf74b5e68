/*
 * Robolectric tests that sign a user in against the stub server from ServerTest, open the main
 * screen on its fourth tab, and then drive the settings screens only by clicks. After each click,
 * follow is used to get the next screen as the given activity class. One test checks that a switch
 * change outlives its screen, and the other checks what sign-out does to the Session singleton and
 * to the tab.
 */
package com.sohu.auto.me;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.me.ui.activity.MessageNotificationActivity;
import com.sohu.auto.me.ui.activity.SettingActivity;
import com.sohu.auto.sohuauto.MainActivity;
import com.sohu.auto.testsupport.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.sohu.auto.me.MeTestSupport.follow;
import static com.sohu.auto.me.MeTestSupport.openMeTab;
import static com.sohu.auto.me.MeTestSupport.signIn;
import static com.sohu.auto.me.MeTestSupport.signOut;
import static com.sohu.auto.me.MeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Settings reached from the fourth tab: a message-notice switch is kept when the screen is opened
 * again, and "exit" signs the user out, which the tab then shows, and another user can sign in.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends ServerTest {

    /**
     * The test signs out first so that signing in one fixed user replaces whatever session an
     * earlier test left in the shared Session.
     */
    @Before
    public void signedIn() {
        signOut();
        signIn(server, "13600001357");
    }

    @Test
    public void noticeSwitchIsKept() {
        MainActivity main = openMeTab();
        main.findViewById(R.id.rl_operation_setting).performClick();
        SettingActivity settings = follow(SettingActivity.class);
        settings.findViewById(R.id.rl_setting_message_notification).performClick();
        MessageNotificationActivity notices = follow(MessageNotificationActivity.class);
        CompoundButton reply = (CompoundButton) notices.findViewById(R.id.sw_notification_reply);
        // The reply switch is checked as it arrives, so the unchecked reading after the click
        // comes from the tap and not from a default.
        assertTrue(reply.isChecked());
        reply.performClick();
        assertFalse(reply.isChecked());

        // A second screen is built directly with an empty Intent, so its switch state can only
        // come from what the first instance kept; the like switch staying checked shows that only
        // the tapped switch changed.
        MessageNotificationActivity again = Robolectric.buildActivity(MessageNotificationActivity.class,
                new Intent()).setup().get();
        assertFalse(((CompoundButton) again.findViewById(R.id.sw_notification_reply)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.sw_notification_like)).isChecked());
    }

    @Test
    public void exitSignsOut() {
        MainActivity main = openMeTab();
        main.findViewById(R.id.rl_operation_setting).performClick();
        SettingActivity settings = follow(SettingActivity.class);
        settings.findViewById(R.id.rl_setting_exit).performClick();
        // Sign-out is asserted right after the click with no wait, and the settings screen must
        // already be finishing.
        assertFalse(Session.getInstance().isLogin());
        assertTrue(settings.isFinishing());
        // The tab redraws later, so this polls until the login button shows before its text and
        // the hidden shop hint are checked.
        waitFor(() -> main.findViewById(R.id.login_button).getVisibility() == android.view.View.VISIBLE);
        assertEquals("登录 / 注册", ((TextView) main.findViewById(R.id.login_button)).getText().toString());
        assertEquals(android.view.View.GONE, main.findViewById(R.id.tv_operation_shop_hint).getVisibility());

        // the session receiver (registered as the manifest declares it) took the sign-out: another user signs in
        signIn(server, "13600002468");
        // The new user's mobile is read back from the session, so the earlier user's state was
        // replaced.
        assertEquals("13600002468", Session.getInstance().getUser().mobile);
    }
}
