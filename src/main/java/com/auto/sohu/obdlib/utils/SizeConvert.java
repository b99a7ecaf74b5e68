/*
 * Static converters from density-independent units to whole pixels, rounded to the nearest pixel.
 */
package com.auto.sohu.obdlib.utils;

import android.content.Context;

/**
 * dp / sp to pixel conversion for the current screen density.
 */
public class SizeConvert {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3dp at
        // density 1.5 is 4.5, plus 0.5 gives 5 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
