package com.sohu.http.center.tools;

import android.os.Environment;

import com.android.sohu.sdk.common.toolbox.FileUtils;

import java.io.File;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;

/**
 * The disk caches of the http managers, on external storage (sohu/daylily/...); null when no
 * external storage is mounted.
 */
public class CacheUtils {
    private static final String ROOT = "sohu/daylily";
    private static final String IMAGE_SUFFIX = ".ich";
    /** Images are removed oldest first while less than this is free. */
    private static final long MIN_FREE_BYTES = 10L * 1024 * 1024;

    public static File getDataCacheDir() {
        return cacheDir("data");
    }

    public static File getImageCacheDir() {
        return cacheDir("image");
    }

    /** The cache file of an image key (it may not exist). */
    public static File getImageFileForKey(String cacheKey) {
        return new File(getImageCacheDir(), FileUtils.getFilenameForKey(cacheKey, IMAGE_SUFFIX));
    }

    /** Removes cached images, oldest first, while the storage has less than 10 MB free. */
    public static void removeCacheIfNoSpaceLeft() {
        File dir = getImageCacheDir();
        if (dir == null || dir.getUsableSpace() >= MIN_FREE_BYTES) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File file : files) {
            if (dir.getUsableSpace() >= MIN_FREE_BYTES) {
                break;
            }
            file.delete();
        }
    }

    /** True when some network interface other than loopback is up. */
    public static boolean isOnline() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return false;
            }
            for (NetworkInterface ni : Collections.list(interfaces)) {
                if (ni.isUp() && !ni.isLoopback()) {
                    return true;
                }
            }
        } catch (SocketException e) {
            HttpLog.error(e);
        }
        return false;
    }

    private static File cacheDir(String name) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), ROOT + "/" + name);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }
}
