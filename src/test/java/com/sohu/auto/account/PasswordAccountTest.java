/*
 * Drives the password screens of the account module under Robolectric against the server that
 * ServerTest provides, with each test starting signed out. A test builds an activity, fills its
 * fields by view id and clicks the submit button. It then waits on the shared Session until the
 * sign-in, or its refusal, is visible and the page has finished. The forgot-password test chains
 * two screens: the login page stays alive while the reset page runs, and is then reused to sign in
 * with the new password, so the reset has to complete first.
 */
package com.sohu.auto.account;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.sohu.auto.account.ui.activity.AccountLoginActivity;
import com.sohu.auto.account.ui.activity.ForgetPasswordActivity;
import com.sohu.auto.account.ui.activity.LoginByPassportActivity;
import com.sohu.auto.account.ui.activity.RegisterActivity;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.testsupport.ServerTest;
import com.sohu.auto.testsupport.TestSteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.sohu.auto.me.MeTestSupport.follow;
import static com.sohu.auto.me.MeTestSupport.signOut;
import static com.sohu.auto.me.MeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Accounts with a password: register (/account/RegisterActivity) with an issued code, forgot password
 * (/account/ForgetPasswordActivity from the password login) resets it and the new one signs in, and the
 * passport sign-in, a Sohu service the stand-in cannot verify, is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordAccountTest extends ServerTest {

    /**
     * Session is a shared singleton, so every test starts signed out; otherwise the isLogin waits
     * below could pass on a user left by an earlier test.
     */
    @Before
    public void signedOut() {
        signOut();
    }

    /**
     * Sets the text of the EditText with the given id; the cast throws if the id names another
     * kind of view.
     */
    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** Fills the mobile, asks the server for a code and types the one it issued. */
    private static void codeFor(Activity page, String mobile) {
        // server is the ServerTest field, so the code typed is the one that server issued for this
        // mobile.
        TestSteps.typeIssuedCode(page, server, mobile);
    }

    @Test
    public void registersWithTheIssuedCode() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // they are filled.
        RegisterActivity page = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        codeFor(page, "13911110001");
        type(page, R.id.et_login_fragment_password, "abc12345");
        page.findViewById(R.id.bt_login_fragment_login).performClick();
        // Waits until the session holds a user and the page has closed itself, so the mobile
        // checked next is read from the user the registration stored.
        waitFor(() -> Session.getInstance().isLogin() && page.isFinishing());
        assertEquals("13911110001", Session.getInstance().getUser().mobile);
    }

    @Test
    public void forgottenPasswordIsResetAndSignsIn() {
        // The login page is kept open and is filled again after the reset.
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        login.findViewById(R.id.tv_account_forget_pwd).performClick();
        // follow picks up the activity the click started and builds it from that intent.
        ForgetPasswordActivity forget = follow(ForgetPasswordActivity.class);
        codeFor(forget, "13800000002");
        type(forget, R.id.et_login_fragment_password, "newpass1");
        // The confirmation differs on purpose (newpass1 against newpass2), so the first click must
        // be refused with the mismatch toast.
        type(forget, R.id.et_login_fragment_password_confirm, "newpass2");
        forget.findViewById(R.id.bt_login_fragment_login).performClick();
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        // With the confirmation now matching newpass1, the second click is the one that resets.
        type(forget, R.id.et_login_fragment_password_confirm, "newpass1");
        forget.findViewById(R.id.bt_login_fragment_login).performClick();
        // Waits for both the success toast and the page closing, because the login below needs the
        // new password to be in place.
        waitFor(() -> "密码重置成功".equals(ShadowToast.getTextOfLatestToast()) && forget.isFinishing());

        type(login, R.id.et_account_login_mobile, "13800000002");
        type(login, R.id.et_account_login_password, "newpass1");
        ((CheckBox) login.findViewById(R.id.cb_agreed_protocol)).setChecked(true);
        // The agreement checkbox is ticked just before this click, as each password sign-in in
        // these tests does.
        login.findViewById(R.id.btn_account_login).performClick();
        waitFor(() -> Session.getInstance().isLogin() && login.isFinishing());
        // The nickname comes from the user the server returns for this mobile; nothing typed here
        // sets it.
        assertEquals("老李说车", Session.getInstance().getUser().nickName);
    }

    @Test
    public void passportSignInIsRefused() {
        LoginByPassportActivity page = Robolectric.buildActivity(LoginByPassportActivity.class).setup().get();
        type(page, R.id.et_login_fragment_account, "driver@sohu.com");
        type(page, R.id.et_login_fragment_password, "abc12345");
        page.findViewById(R.id.bt_login_fragment_login).performClick();
        // The refusal is seen only as the server's error text in a toast; waiting on it makes sure
        // the request has finished before the negative checks.
        waitFor(() -> "grant type sohu_passport is not available".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Session.getInstance().isLogin());
        // A refused sign-in leaves the page open.
        assertFalse(page.isFinishing());
    }
}
