/*
 * Walks the whole SMS login from the fourth tab against a server this class starts once for all
 * its tests and shuts down after them. The test reads the code the server issued from its stored
 * "sms" records, enters a code that differs from it, and checks the refusal toast and that the
 * session stays signed out. It then enters the issued code and waits for sign-in. Finally it
 * checks the tab header shows the user's nickname, both at once and after leaving for the home tab
 * and coming back.
 */
package com.sohu.auto.me;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TabWidget;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sohu.auto.account.ui.activity.LoginActivity2;
import com.sohu.auto.account.ui.activity.SmsCodeActivity;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.sohuauto.MainActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

import static com.sohu.auto.me.MeTestSupport.follow;
import static com.sohu.auto.me.MeTestSupport.openMeTab;
import static com.sohu.auto.me.MeTestSupport.signOut;
import static com.sohu.auto.me.MeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * From the fourth tab a user asks for an SMS code, is refused with a wrong one and signed in with
 * the one the stand-in server issued; the tab then shows the user.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabLoginTest {

    private static final String MOBILE = "13800001234";
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.shutdown();
    }

    @Before
    public void signedOut() {
        // Session is shared, so each test begins signed out and the tab first shows the login
        // button.
        signOut();
    }

    @Test
    public void signsInWithTheIssuedCodeOnly() {
        MainActivity main = openMeTab();
        main.findViewById(R.id.login_button).performClick();

        LoginActivity2 login = follow(LoginActivity2.class);
        ((EditText) login.findViewById(com.sohu.auto.account.R.id.et_login_phone)).setText(MOBILE);
        ((CheckBox) login.findViewById(com.sohu.auto.account.R.id.cb_agreed_protocol)).setChecked(true);
        Button next = (Button) login.findViewById(com.sohu.auto.account.R.id.btn_login_next);
        // The next button is expected to be enabled once a number is entered and the agreement box
        // is checked.
        assertTrue(next.isEnabled());
        next.performClick();

        SmsCodeActivity smsPage = follow(SmsCodeActivity.class);
        List<JsonObject> issued = server.stored("sms");
        // The most recently issued code is last in the stored list, so it belongs to the request
        // just made.
        String code = issued.get(issued.size() - 1).get("code").getAsString();
        // Any code other than the issued one serves; if the issued code is "000000", "111111" is
        // used instead.
        String wrong = code.equals("000000") ? "111111" : "000000";
        EditText input = (EditText) smsPage.findViewById(com.sohu.auto.account.R.id.et_sms_code_temp);

        // Only the text is set, with no submit click, so the refusal toast below shows that
        // entering the code alone triggers the check.
        input.setText(wrong);
        waitFor(() -> "sms code is wrong or expired".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Session.getInstance().isLogin());

        input.setText(code);
        // Both conditions are needed: the page finishing is what returns control to the main
        // screen.
        waitFor(() -> Session.getInstance().isLogin() && smsPage.isFinishing());
        assertEquals(MOBILE, Session.getInstance().getUser().mobile);

        // back on the tab, the header shows the signed-in user instead of the login button
        waitFor(() -> main.findViewById(R.id.login_button).getVisibility() != android.view.View.VISIBLE);
        TextView name = (TextView) main.findViewById(R.id.account_nickname);
        assertEquals(Session.getInstance().getUser().nickName, name.getText().toString());

        // to the home tab and back by the tab bar: the tab still shows the user
        TabWidget tabs = (TabWidget) main.findViewById(android.R.id.tabs);
        // Tab 0 is home and tab 3 is the me tab opened by openMeTab.
        tabs.getChildTabViewAt(0).performClick();
        tabs.getChildTabViewAt(3).performClick();
        // The view can be missing or hidden while the tab's content is rebuilt, so both null and
        // isShown are checked.
        waitFor(() -> main.findViewById(R.id.account_nickname) != null && main.findViewById(R.id.account_nickname).isShown());
        assertEquals(Session.getInstance().getUser().nickName,
                ((TextView) main.findViewById(R.id.account_nickname)).getText().toString());
        assertFalse(main.findViewById(R.id.login_button).isShown());
    }
}
