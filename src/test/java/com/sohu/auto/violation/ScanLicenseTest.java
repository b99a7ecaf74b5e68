/*
 * Exercises the licence scan screen in three ways. The shutter test feeds the preview's surface
 * callbacks by hand, presses the shutter, and expects the scan file to be written and a
 * recognition-failure toast as the screen finishes. The gallery test starts at the car form and
 * follows its scan link. It returns a PNG named after a car id as the gallery's result, then hands
 * the scan's result back to the form and checks the filled fields. The third test deletes a
 * gallery folder after the listing and expects that folder to open empty.
 */
package com.sohu.auto.violation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.sohu.auto.base.ImagePickerTest;
import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.utils.FileCacheUtils;
import com.sohu.auto.base.widget.galleryselector.ImageSelectorActivity;
import com.sohu.auto.testsupport.TestSteps;
import com.sohu.auto.violation.ui.activity.AddEditCarActivity;
import com.sohu.auto.violation.ui.activity.ScanLicenseActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

import static com.sohu.auto.violation.ViolationTestSupport.bindRouter;
import static com.sohu.auto.violation.ViolationTestSupport.findText;
import static com.sohu.auto.violation.ViolationTestSupport.follow;
import static com.sohu.auto.violation.ViolationTestSupport.nextStarted;
import static com.sohu.auto.violation.ViolationTestSupport.text;
import static com.sohu.auto.violation.ViolationTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Licence scan (/violation/ScanLicenseActivity): the shutter writes what the camera gave to the scan file
 * and hands it on (Robolectric's camera gives an empty picture, which the screen can't read); a picture
 * picked from the gallery is uploaded and the answer fills the car form.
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

    @After
    public void endApp() {
        // Runs after every test, because each test starts the app again in this JVM.
        TestSteps.endApp();
    }

    @Test
    public void theShutterHandsOnWhatTheCameraGave() {
        ScanLicenseActivity page = open();
        File picture = new File(FileCacheUtils.getCachePath(page, "scan.jpg"));
        // The file is removed first, so that exists() below proves this shutter press wrote it.
        picture.delete();
        // the preview's surface arrives: the screen opens the camera on it
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) page.findViewById(R.id.sv_preview))
                .getFakeSurfaceHolder();
        // Calling surfaceCreated on each registered callback plays the part of the preview's
        // surface arriving; the screen needs it before it opens the camera.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        page.findViewById(R.id.btn_take_photo).performClick();
        // the camera's picture is written to the scan file; an empty one can't be read
        assertTrue(picture.exists());
        // The empty picture cannot be recognised, so the screen finishes and shows the failure
        // toast.
        waitFor(page::isFinishing);
        assertEquals("识别失败，请重新扫描", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGalleryPictureFillsTheCarForm() throws Exception {
        bindRouter();
        RouterManager.getInstance().startActivity("/violation/editCarActivity");
        AddEditCarActivity form = follow(AddEditCarActivity.class);
        View root = form.getWindow().getDecorView();
        // The form counts as ready once its area prefix shows.
        waitFor(() -> !text(root, R.id.tv_edit_car_fragment_select_prefix).isEmpty());
        form.findViewById(R.id.tv_edit_car_fragment_scan).performClick();
        Intent[] scan = new Intent[1];
        waitFor(() -> (scan[0] = nextStarted(ScanLicenseActivity.class)) != null);
        // Built from the intent the form started, so its result can go back to the form under that
        // same intent.
        ScanLicenseActivity page = Robolectric.buildActivity(ScanLicenseActivity.class, scan[0]).setup().get();
        page.findViewById(R.id.ll_scan_gallery).performClick();
        // The gallery is never built; its intent is kept only so that the picked path can be
        // returned as the gallery's result.
        Intent gallery = nextStarted(ImageSelectorActivity.class);

        // the stand-in recogniser knows the car the picture shows by its file name: car 20001, 京A12345
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "20001.png");
        // A decodable 40 by 30 PNG is written, so the file the screen uploads is a real image.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // img_path is the extra that carries the picked file's path back to the scan screen.
        shadowOf(page).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("img_path", picture.getPath()));
        waitFor(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        // Passing the scan's result intent to the form fills its prefix, plate, engine and frame
        // fields with what the server recognised.
        shadowOf(form).receiveResult(scan[0], Activity.RESULT_OK, shadowOf(page).getResultIntent());
        assertEquals("京", text(root, R.id.tv_edit_car_fragment_select_prefix));
        assertEquals("A12345", text(root, R.id.et_edit_car_fragment_license));
        assertEquals("654321", text(root, R.id.et_edit_car_fragment_esn));
        assertEquals("123456", text(root, R.id.et_edit_car_fragment_vin));
    }

    @Test
    public void aGalleryFolderGoneSinceTheListingShowsNoPictures() throws Exception {
        // The folder is put in the cache dir and listed through ImagePickerTest's FakeMediaStore,
        // registered under the media authority, with external storage marked mounted so that the
        // gallery reads it.
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shots");
        File picture = new File(folder, "a.png");
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImagePickerTest.FakeMediaStore.images = new String[]{picture.getPath()};
        Robolectric.setupContentProvider(ImagePickerTest.FakeMediaStore.class, "media");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ScanLicenseActivity page = open();
        page.findViewById(R.id.ll_scan_gallery).performClick();
        ImageSelectorActivity gallery = Robolectric.buildActivity(ImageSelectorActivity.class,
                nextStarted(ImageSelectorActivity.class)).setup().get();
        // The listing is done once the progress view is no longer shown.
        waitFor(() -> !gallery.findViewById(R.id.rl_progress_bar).isShown());

        // the folder is removed while the gallery is open, then picked
        picture.delete();
        folder.delete();
        gallery.findViewById(R.id.rl_folder_name).performClick();
        RecyclerView[] folders = new RecyclerView[1];
        // The folder dialog is expected to list two rows, and the click goes to the row that holds
        // the shots label.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && (folders[0] = (RecyclerView) ShadowDialog
                .getLatestDialog().findViewById(R.id.rv_dialog_folder_selector)).getChildCount() == 2);
        ((View) findText(folders[0], "shots").getParent()).performClick();
        assertEquals("shots", text(gallery.getWindow().getDecorView(), R.id.tv_folder_name));
        // The picture was deleted after the listing, so the chosen folder must show no images.
        assertEquals(0, ((RecyclerView) gallery.findViewById(R.id.rv_image_list)).getAdapter().getItemCount());
    }
}
