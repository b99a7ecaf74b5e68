package com.sohu.cyan.android.sdk.util;

import android.content.Context;

/**
 * Size conversions for the SDK's views (built in code).
 */
public class WidgetUtil {
    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
