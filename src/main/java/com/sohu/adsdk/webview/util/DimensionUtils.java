/*
 * Converts whole dp to pixels at the screen density, rounding to the nearest pixel: 5dp at density
 * 1.5 gives 8 px.
 */
package com.sohu.adsdk.webview.util;

import android.content.Context;

/**
 * Size conversions.
 */
public class DimensionUtils {
    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
