/*
 * Robolectric tests of the SMS login screen against the shared test server from ServerTest. Each
 * test starts signed out. TestSteps types the code the server issued for a mobile and waits for
 * the answers. The tests cover a submit button that stays off until both fields are filled, wrong
 * codes and refused mobiles shown as a toast with the server's message, and the issued code
 * signing in and closing the page.
 */
package com.sohu.auto.account;

import android.widget.Button;
import android.widget.EditText;

import com.sohu.auto.account.ui.activity.LoginBySmsActivity;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.testsupport.ServerTest;
import com.sohu.auto.testsupport.TestSteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The SMS login screen (/account/LoginBySmsActivity): submit stays off until both fields are
 * filled, a refused mobile and a wrong code are told with the server's message, the issued code
 * signs in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginBySmsTest extends ServerTest {

    @Before
    public void signedOut() {
        TestSteps.signOut();
    }

    private static String lastCode(String mobile) {
        // Looks up, through TestSteps, the code the test server last issued for this mobile.
        return TestSteps.lastCode(server, mobile);
    }

    @Test
    public void wrongCodeIsRefused() {
        LoginBySmsActivity page = Robolectric.buildActivity(LoginBySmsActivity.class).setup().get();
        Button submit = (Button) page.findViewById(R.id.bt_login_fragment_login);
        ((EditText) page.findViewById(R.id.et_login_fragment_account)).setText("13900004321");
        // Only the mobile is filled, so submit must still be off.
        assertFalse(submit.isEnabled());
        TestSteps.typeIssuedCode(page, server, "13900004321");
        // once the answer is in, the send link counts down instead of sending again
        assertFalse(page.findViewById(R.id.tv_login_fragment_send_msg).isEnabled());

        String code = lastCode("13900004321");
        ((EditText) page.findViewById(R.id.et_login_fragment_msg_code)).setText(code.equals("123456") ? "654321" : "123456");
        assertTrue(submit.isEnabled());
        submit.performClick();
        // The server's error text is shown as the latest toast.
        TestSteps.waitFor(() -> "sms code is wrong or expired".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Session.getInstance().isLogin());
        // A refused code leaves the user signed out and the page open.
        assertFalse(page.isFinishing());
    }

    @Test
    public void aRefusedMobileShowsTheServersMessage() {
        LoginBySmsActivity page = Robolectric.buildActivity(LoginBySmsActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.et_login_fragment_account)).setText("2771234");
        page.findViewById(R.id.tv_login_fragment_send_msg).performClick();
        TestSteps.waitFor(() -> "mobile number is invalid".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void issuedCodeSignsIn() {
        LoginBySmsActivity page = Robolectric.buildActivity(LoginBySmsActivity.class).setup().get();
        TestSteps.typeIssuedCode(page, server, "13900005678");
        page.findViewById(R.id.bt_login_fragment_login).performClick();
        // A correct code both signs in and finishes the page; the user's mobile then matches the
        // one typed.
        TestSteps.waitFor(() -> Session.getInstance().isLogin() && page.isFinishing());
        assertEquals("13900005678", Session.getInstance().getUser().mobile);
    }
}
