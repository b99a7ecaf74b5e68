package com.sohu.auto.sohuauto.utils;

import android.graphics.BitmapFactory;

/**
 * 图片文件判断.
 */
public class ImageUtil {

    /**
     * 只解码尺寸: 能读出宽高的文件即为图片.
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
