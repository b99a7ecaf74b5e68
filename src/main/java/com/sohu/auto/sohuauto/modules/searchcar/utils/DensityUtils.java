/*
 * Converts between px, dp and sp with the display metrics of the context's resources, rounding to
 * nearest by adding 0.5 before an int cast.
 */
package com.sohu.auto.sohuauto.modules.searchcar.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DensityUtils {

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
     */
    public static float px2sp(Context context, int px) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Not cast, so the 0.5 is left in: 30 px at scale 3 gives 10.5.
        return (px / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 sp 的单位 转换成为 px(像素)
     */
    public static int sp2px(Context context, float spValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static float px2dip(Context context, int px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounded through int and widened back: 25 px at density 2 gives 13.
        return (int) (px / scale + 0.5f);
    }

    public static int parseDP(Context context, int pix) {
        DisplayMetrics dm;
        dm = context.getResources().getDisplayMetrics();
        // Treats pix as dp; the result is truncated, so 3 at density 1.5 gives 4 where dip2px
        // gives 5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pix, dm);
    }
}
