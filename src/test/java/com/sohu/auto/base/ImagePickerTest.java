/*
 * Runs the multi-image picker against a content provider registered under the media authority.
 * That provider answers every query with the paths of the images the test wrote. A plain host
 * fragment opens the picker with the camera cell shown and request code 7. The test then finds the
 * started ImageSelectorActivity, clicks grid cells, confirms from the action bar and reads the
 * list the picker returns. Grid position 0 is the camera cell, so the three images sit at
 * positions 1 to 3.
 */
package com.sohu.auto.base;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;

import com.sohu.auto.base.widget.SHAutoActionbar;
import com.sohu.auto.base.widget.imagespickers.ImageConfig;
import com.sohu.auto.base.widget.imagespickers.ImageSelector;
import com.sohu.auto.base.widget.imagespickers.ImageSelectorActivity;
import com.sohu.auto.testsupport.TestRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static com.sohu.auto.base.BaseTestSupport.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The multi-image picker: lists the images on storage (newest first, camera cell first) and returns
 * the checked ones; an image checked twice is unchecked.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePickerTest {

    /** The device's media store, holding the images written by the test. */
    public static class FakeMediaStore extends ContentProvider {
        /**
         * Set by the test before the provider is registered; it is static because Robolectric
         * creates the provider instance itself.
         */
        public static String[] images = new String[0];

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // There is only the DATA column, and projection, selection and sort order are ignored,
            // so every query gets each path in array order.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : images) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert returns null, and delete and update report zero
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Writes a 4x4 PNG into the cache directory and returns its path, so each listed path points
     * at a real, decodable file.
     */
    private static String image(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Before
    public void bindRouter() {
        TestRouter.bind();
    }

    @Test
    public void listsImagesOnStorageAndReturnsTheCheckedOnes() throws Exception {
        String a = image("a.png");
        String b = image("b.png");
        String c = image("c.png");
        FakeMediaStore.images = new String[]{a, b, c};
        // Registers the provider under the authority media, so the picker's media queries are
        // answered by FakeMediaStore.
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        // commitNow attaches the fragment at once, so ImageSelector.open has an attached fragment
        // to start the picker from.
        host.getSupportFragmentManager().beginTransaction().add(fragment, "host").commitNow();
        // The empty pathList means nothing starts out checked.
        ImageSelector.open(fragment, new ImageConfig.Builder().pathList(new ArrayList<String>()).requestCode(7).showCamera().build());

        ImageSelectorActivity picker = follow(ImageSelectorActivity.class);
        GridView grid = (GridView) picker.findViewById(R.id.gv_image_selector);
        // Four cells: the camera cell plus the three images.
        assertEquals(4, grid.getAdapter().getCount());

        // Positions 1, 2 and 3 check a, b and c; clicking position 2 again unchecks b, which
        // leaves a and c.
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 2, 2);
        grid.performItemClick(null, 3, 3);
        grid.performItemClick(null, 2, 2);
        ((SHAutoActionbar) picker.findViewById(R.id.action_bar)).performclick(SHAutoActionbar.ActionBarEvent.RIGHT_TEXT_CLICK);

        // The right action-bar text, clicked just above, confirms the choice and finishes the
        // picker with RESULT_OK.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        // select_result holds the checked paths, here a before c.
        ArrayList<String> chosen = result.getStringArrayListExtra("select_result");
        assertEquals(2, chosen.size());
        assertEquals(a, chosen.get(0));
        assertEquals(c, chosen.get(1));
    }
}
