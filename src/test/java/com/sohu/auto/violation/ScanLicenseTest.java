package com.sohu.auto.violation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.widget.galleryselector.ImageSelectorActivity;
import com.sohu.auto.violation.ui.activity.ScanLicenseActivity;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

import static com.sohu.auto.violation.ViolationTestSupport.bindRouter;
import static com.sohu.auto.violation.ViolationTestSupport.follow;
import static com.sohu.auto.violation.ViolationTestSupport.nextStarted;
import static com.sohu.auto.violation.ViolationTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Licence scan (/violation/ScanLicenseActivity): there is no camera here, so the shutter ends in the
 * failure notice; a picture picked from the gallery is uploaded as the multipart part image_file.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanLicenseTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.shutdown();
    }

    private static ScanLicenseActivity open() {
        bindRouter();
        RouterManager.getInstance().startActivity("/violation/ScanLicenseActivity");
        return follow(ScanLicenseActivity.class);
    }

    @Test
    public void theShutterWithoutACameraReportsFailure() {
        ScanLicenseActivity page = open();
        page.findViewById(R.id.btn_take_photo).performClick();
        assertEquals("识别失败，请重新扫描", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aGalleryPictureIsUploaded() throws Exception {
        ScanLicenseActivity page = open();
        page.findViewById(R.id.ll_scan_gallery).performClick();
        Intent gallery = nextStarted(ImageSelectorActivity.class);
        assertNotNull(gallery);

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "licence.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(page).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("img_path", picture.getPath()));
        waitFor(page::isFinishing);

        RecordedRequest upload = server.takeRequest();
        while (!upload.getPath().startsWith("/ocr/vehicle_license")) {
            upload = server.takeRequest();
        }
        assertEquals("POST", upload.getMethod());
        String body = upload.getBody().readUtf8();
        assertTrue(body.contains("name=\"image_file\"; filename=\"licence.png\""));
        assertTrue(body.contains("name=\"api_key\""));
    }
}
