package com.sohu.auto.base.utils;

import android.app.Activity;
import android.os.Build;
import android.os.Environment;
import android.view.WindowManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 选图页用到的显示与文件工具
 */
public class DisplayUtils {

    private DisplayUtils() {
    }

    /**
     * 设置状态栏颜色 (layoutId 为页面根布局, 颜色为 0 时不改)
     */
    public static void setStatusBarColor(Activity activity, int layoutId, int color) {
        if (color == 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }

    public static boolean hasExternalStorage() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 按当前时间生成图片文件名, 如 IMG_20170101_120000.jpg
     */
    public static String createImageName() {
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
    }
}
