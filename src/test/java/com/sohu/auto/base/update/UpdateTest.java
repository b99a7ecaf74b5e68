/*
 * Builds a GuideActivity as the host screen and feeds UpdateUtil.showUpdateTips an UpdateInfo
 * parsed from JSON, then drives the dialogs it shows through ShadowDialog. offerAndDownload takes
 * a test through the offer dialog, the DownloadManager shadow and the completion broadcast. It
 * returns the offer dialog so callers can tell whether a later install dialog replaced it as the
 * latest.
 */
package com.sohu.auto.base.update;

import android.app.DownloadManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.google.gson.Gson;
import com.sohu.auto.base.guide.GuideActivity;
import com.sohu.auto.testsupport.TestSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update check: a newer version in the server's answer offers the download; accepting enqueues
 * the package with the download manager; once it is downloaded the open screen offers to install
 * it (a failed download offers nothing). An answer that is not newer offers nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * Turns a JSON text into UpdateInfo with Gson, so each test states its answer in JSON.
     */
    private static UpdateApi.UpdateInfo answer(String json) {
        return new Gson().fromJson(json, UpdateApi.UpdateInfo.class);
    }

    @After
    public void endApp() {
        TestSteps.endApp();
    }

    /** Offers a newer version, downloads it and has the download manager report it ended with the status; the offer. */
    private static AlertDialog offerAndDownload(int status) {
        // An empty fragment leaves update_type out of the JSON entirely.
        return offerAndDownload(status, "");
    }

    private static AlertDialog offerAndDownload(int status, String updateType) {
        GuideActivity screen = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // updateType is spliced in right after the opening brace, so when it is not empty it must
        // end with a comma, as in "\"update_type\":1,". Version 6.5.0 with code 64500 is expected
        // to count as newer, while the not-newer test uses 6.4.4 with code 64400.
        assertTrue(UpdateUtil.showUpdateTips(answer("{" + updateType + "\"version\":\"6.5.0\",\"version_code\":64500,"
                + "\"url\":\"http://127.0.0.1/sohuauto-6.5.0.apk\",\"release_note\":\"新功能\"}"), screen, false));
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        // Accepting the offer should enqueue the package, and idling lets the work the click
        // posted run on the main looper.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request must be enqueued with the download manager.
        assertEquals(1, shadowOf(dm).getRequestCount());
        // The download id is read back from the update_info.sp preferences under download_id; -1
        // means it was not saved.
        long id = RuntimeEnvironment.getApplication().getSharedPreferences("update_info.sp", Context.MODE_PRIVATE)
                .getLong("download_id", -1);
        // Sets the status the shadow reports for this download when it is queried.
        shadowOf(shadowOf(dm).getRequest(id)).setStatus(status);

        // Sends the completion broadcast for that id as the system would, and the idle after it
        // lets any receiver run.
        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        done.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);
        RuntimeEnvironment.getApplication().sendBroadcast(done);
        shadowOf(Looper.getMainLooper()).idle();
        return offer;
    }

    @Test
    public void aNewerVersionOffersTheDownloadAndThenTheInstall() {
        AlertDialog offer = offerAndDownload(DownloadManager.STATUS_SUCCESSFUL);
        Dialog install = ShadowDialog.getLatestDialog();
        // A new dialog must have appeared after the offer; after a failed download the latest
        // dialog stays the offer.
        assertNotSame(offer, install);
        assertTrue(install.isShowing());
        // Clears the started activities so that the next one seen is the installer.
        TestSteps.clearStarted();
        ((AlertDialog) install).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        // The installer intent is a VIEW action with the APK MIME type.
        assertEquals("application/vnd.android.package-archive", installer.getType());
    }

    @Test
    public void aForcedInstallStaysOfferedAfterTheInstallerOpens() {
        // "update_type":1 is spliced into the answer to make this the forced update.
        offerAndDownload(DownloadManager.STATUS_SUCCESSFUL, "\"update_type\":1,");
        AlertDialog install = (AlertDialog) ShadowDialog.getLatestDialog();
        TestSteps.clearStarted();
        install.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        // backing out of the installer finds the forced update still asking
        assertTrue(install.isShowing());
    }

    @Test
    public void aFailedDownloadOffersNoInstall() {
        AlertDialog offer = offerAndDownload(DownloadManager.STATUS_FAILED);
        // Getting the same object as the offer means no install dialog followed the failed
        // download.
        assertSame(offer, ShadowDialog.getLatestDialog());
    }

    @Test
    public void anAnswerThatIsNotNewerOffersNothing() {
        GuideActivity screen = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Clears any dialogs recorded so far, so a null latest dialog afterwards means
        // showUpdateTips opened none.
        ShadowDialog.reset();
        assertFalse(UpdateUtil.showUpdateTips(answer("{\"version\":\"6.4.4\",\"version_code\":64400,"
                + "\"url\":\"http://127.0.0.1/a.apk\",\"release_note\":\"x\"}"), screen, false));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
