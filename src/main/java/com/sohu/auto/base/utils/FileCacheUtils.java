package com.sohu.auto.base.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 缓存文件
 */
public class FileCacheUtils {

    private FileCacheUtils() {
    }

    /**
     * 缓存目录下的文件路径 (优先外部缓存目录)
     */
    public static String getCachePath(Context context, String fileName) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return new File(dir, fileName).getPath();
    }

    /**
     * 写入 (覆盖) 文件; 成功返回 true
     */
    public static boolean saveToFile(byte[] data, File file) {
        if (data == null || file == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            return true;
        } catch (IOException e) {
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
