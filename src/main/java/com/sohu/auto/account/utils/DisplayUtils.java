package com.sohu.auto.account.utils;

import android.content.Context;

/**
 * Size conversion
 */
public class DisplayUtils {

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Turns a dp value into the sp value setTextSize(float) takes, so text scales in the same ratio as cells sized in dp:
     * the result is the dp's pixel count converted back to sp (equal to dp when font scale is 1).
     */
    public static float toTextSize(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return dp * density / scaledDensity;
    }
}
