package com.sohu.auto.sohuauto.utils;

import android.graphics.BitmapFactory;

/**
 * Picture file check.
 */
public class ImageUtil {

    /**
     * Decodes the size only: a file whose width and height can be read is a picture.
     */
    public static boolean isImageFile(String path) {
        if (path == null) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0;
    }
}
