// Stand-in for the Sohu common toolbox (com.android.sohu.sdk.common.toolbox), which is not served here.
package com.android.sohu.sdk.common.toolbox;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/** Image helpers. */
public final class ImageUtils {
    private ImageUtils() {
    }

    /** The bitmap decoded from the file, or null when it is missing or not an image. */
    public static Bitmap getBitmapFromFile(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
