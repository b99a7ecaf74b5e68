package com.sohu.auto.base.utils;

import android.app.Activity;
import android.os.Build;
import android.os.Environment;
import android.view.WindowManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Display and file tools used by the picture picker
 */
public class DisplayUtils {

    private DisplayUtils() {
    }

    /**
     * Sets the status bar colour (layoutId is the page's root layout; colour 0 leaves it unchanged)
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
     * Picture file name from the current time, e.g. IMG_20170101_120000.jpg
     */
    public static String createImageName() {
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
    }
}
