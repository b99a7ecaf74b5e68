/*
 * Locates files in the app cache directory and writes byte arrays to files.
 */
package com.sohu.auto.base.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Cache files
 */
public class FileCacheUtils {

    private FileCacheUtils() {
    }

    /**
     * Path of a file in the cache directory (external cache directory first)
     */
    public static String getCachePath(Context context, String fileName) {
        // getExternalCacheDir returns null when external storage is unavailable, so the internal
        // cache directory is used; the file itself is not created.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return new File(dir, fileName).getPath();
    }

    /**
     * Writes (overwrites) the file; true on success
     */
    public static boolean saveToFile(byte[] data, File file) {
        // Null data or file returns false without touching the disk.
        if (data == null || file == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            return true;
        } catch (IOException e) {
            // Any IOException, such as a missing parent directory, is printed and reported as
            // false.
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
