package com.sohu.auto.account.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DisplayUtils {

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * 把 dp 值换成 setTextSize(float) 使用的 sp 值，使文字与以 dp 为单位的格子按同一比例放大：
     * 结果是 dp 对应的像素数折回 sp（字体缩放为 1 时等于 dp 乘以屏幕密度）。
     */
    public static float toTextSize(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return dp * density * density / scaledDensity;
    }
}
