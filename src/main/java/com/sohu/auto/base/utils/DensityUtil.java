/*
 * Pixel conversions and screen queries, the screen and network ones passing straight through to
 * DeviceInfo.
 */
package com.sohu.auto.base.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Size and screen tools
 */
public class DensityUtil {

    private DensityUtil() {
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        // Rounds to the nearest pixel: 3dp at density 1.5 is 4.5 + 0.5 = 5.0, giving 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * dp value to pixels
     */
    public static int toPixels(Context context, float dp) {
        // Truncates instead, so the same 3dp at density 1.5 gives 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        return DeviceInfo.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DeviceInfo.getScreenHeight(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return DeviceInfo.isNetworkAvailable(context);
    }
}
