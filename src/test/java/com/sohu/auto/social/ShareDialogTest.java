package com.sohu.auto.social;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import com.sohu.auto.testsupport.TestSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * The share dialog offers its targets: the clipboard copies the content, a target whose app is
 * missing says so, and a web-authorised target reports the unreachable service's failure. A share
 * built with text and a picture (invite, activity centre) hands both on to the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    private final ShareContent content = new ShareContent("标题", "http://img.example/a.png", "描述", "http://news.example/1");

    private ShareDialog open(Activity activity) {
        ShareDialog dialog = ShareDialog.getInstance(activity).withShareContent(content);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @After
    public void endApp() {
        TestSteps.endApp();
    }

    @Test
    public void clipboardCopiesTheContent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareDialog dialog = open(activity);
        dialog.findViewById(R.id.ll_share_clipboard).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("标题 描述 http://news.example/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.toast_share_copy_to_clipboard), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aShareTargetsTextAndPictureReachTheDialog() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // built as the invite screen builds its share (the screen itself stops at SecureUtils here)
        ShareTarget target = new ShareTarget.Builder().title("送你一份见面礼").description("用我的邀请码注册，一起领金币")
                .text("送你一份见面礼用我的邀请码注册，一起领金币").image(picture).url("http://invite.example/SA1").build();
        ShareDialog dialog = ShareDialog.create(activity, "Webview", -1L, -1).withShareTarget(target);
        Field field = ShareDialog.class.getDeclaredField("mShareContent");
        field.setAccessible(true);
        ShareContent content = (ShareContent) field.get(dialog);
        assertEquals("送你一份见面礼用我的邀请码注册，一起领金币", content.text);
        assertSame(picture, content.imageData);
    }

    @Test
    public void unreachableTargetsReportThroughTheAppsCallbacks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        open(activity).findViewById(R.id.ll_share_wechat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.toast_wechat_not_installed), ShadowToast.getTextOfLatestToast());

        open(activity).findViewById(R.id.ll_share_sina).performClick();
        // the stand-in platform answers on a thread of its own, the dialog's callback toasts on the UI
        String failed = activity.getString(R.string.toast_share_failed);
        long end = System.currentTimeMillis() + 60000;
        while (!failed.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
