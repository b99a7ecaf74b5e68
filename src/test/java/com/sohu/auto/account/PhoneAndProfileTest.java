/*
 * Exercises the phone and profile screens of a signed-in user against the ServerTest server. The
 * first test binds a new mobile with a password, signs out, and proves that this mobile and
 * password now sign in. It then changes the mobile again from the user info page, waiting each
 * time on the shared Session for the new number. The second test saves a nickname and then drives
 * the avatar flow by hand through Robolectric's shadow activity. It answers the picker request
 * with a JPEG written to the cache, builds the crop screen from the intent that follows, and hands
 * the crop screen's result back to the info page.
 */
package com.sohu.auto.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.sohu.auto.account.editimage.EditHeadImageActivity;
import com.sohu.auto.account.ui.activity.AccountLoginActivity;
import com.sohu.auto.account.ui.activity.BindPhoneActivity;
import com.sohu.auto.account.ui.activity.ChangePhoneActivity;
import com.sohu.auto.account.ui.activity.UserInfoActivity;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.widget.galleryselector.ImageSelectorActivity;
import com.sohu.auto.testsupport.ServerTest;
import com.sohu.auto.testsupport.TestSteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static com.sohu.auto.me.MeTestSupport.follow;
import static com.sohu.auto.me.MeTestSupport.signIn;
import static com.sohu.auto.me.MeTestSupport.signOut;
import static com.sohu.auto.me.MeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A signed-in user binds a phone (/account/BindPhoneActivity) with a password that then signs in, and
 * changes it from the user info page (/account/UserInfoActivity), each with the code the server sent to
 * the new number, and edits the nickname and the head image (picked, cropped in EditHeadImageActivity,
 * uploaded).
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneAndProfileTest extends ServerTest {

    @Before
    public void setUp() {
        // Each test signs in its own mobile from a signed-out start, so no test sees another's
        // user.
        signOut();
    }

    private static void codeFor(Activity page, String mobile) {
        // The code is the one the ServerTest server issued for the given mobile.
        TestSteps.typeIssuedCode(page, server, mobile);
    }

    @Test
    public void bindsAndChangesThePhone() {
        // The account is signed in under 13733334444; the bind below moves it to 13733335555.
        signIn(server, "13733334444");
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        // The code is requested for the new number, not for the signed-in one.
        codeFor(bind, "13733335555");
        ((EditText) bind.findViewById(R.id.et_login_fragment_password)).setText("abc12345");
        bind.findViewById(R.id.bt_login_fragment_login).performClick();
        // Waits until the session's user reports the bound mobile and the bind page has closed.
        waitFor(() -> "13733335555".equals(Session.getInstance().getUser().mobile) && bind.isFinishing());

        // the password sent with the bound phone signs in with it
        signOut();
        // A fresh login page after signOut; a successful sign-in proves that the password sent
        // during binding was stored for the bound mobile.
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account_login_mobile)).setText("13733335555");
        ((EditText) login.findViewById(R.id.et_account_login_password)).setText("abc12345");
        ((CheckBox) login.findViewById(R.id.cb_agreed_protocol)).setChecked(true);
        login.findViewById(R.id.btn_account_login).performClick();
        waitFor(() -> Session.getInstance().isLogin() && login.isFinishing());

        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // Tapping the telephone row starts ChangePhoneActivity, which follow then builds from the
        // started intent.
        info.findViewById(R.id.rl_setting_account_info_telephone).performClick();
        ChangePhoneActivity change = follow(ChangePhoneActivity.class);
        codeFor(change, "13733336666");
        // No password is typed on this page: the change goes through with the code alone.
        change.findViewById(R.id.bt_login_fragment_login).performClick();
        waitFor(() -> "13733336666".equals(Session.getInstance().getUser().mobile) && change.isFinishing());
    }

    @Test
    public void editsNicknameAndHeadImage() throws IOException {
        signIn(server, "13722223333");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        ((EditText) info.findViewById(R.id.et_setting_account_nickName)).setText("改过的名字");
        // The right action-bar text saves the nickname typed just above.
        info.findViewById(R.id.tv_actionbar_right).performClick();
        waitFor(() -> "改过的名字".equals(Session.getInstance().getUser().nickName));

        info.findViewById(R.id.rl_setting_account_info_avatar).performClick();
        // The avatar row opens a dialog, and its second button starts the image picker for a
        // result.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_modify_dialog_2).performClick();
        // The shadow records the intents info starts for a result and lets the test deliver
        // results back to info.
        ShadowActivity shadow = shadowOf(info);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(ImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        File photo = new File(info.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a real 400x300 JPEG, so the crop screen has an image it can decode.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Returns RESULT_OK with the photo path under img_path, after which info starts the crop
        // screen for a result, read next.
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("img_path", photo.getPath()));

        Intent crop = shadow.getNextStartedActivityForResult().intent;
        EditHeadImageActivity editor = Robolectric.buildActivity(EditHeadImageActivity.class, crop).setup().get();
        // Runs the queued main-looper work, so the editor has loaded the image before confirm is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.tv_edit_head_confirm).performClick();
        // Confirm sets the editor's result and finishes it.
        assertTrue(editor.isFinishing());
        // Passes the editor's result code and intent to info by hand, because Robolectric does not
        // route the result of one built activity to another.
        shadow.receiveResult(crop, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // String.valueOf turns a null figureUrl into the text null, so the wait keeps polling
        // instead of throwing until the upload sets the URL.
        waitFor(() -> String.valueOf(Session.getInstance().getUser().figureUrl).contains("/photo/api/photos/"));
        // The nickname saved earlier is still shown after the avatar round trip.
        assertEquals("改过的名字", ((TextView) info.findViewById(R.id.et_setting_account_nickName)).getText().toString());
    }
}
