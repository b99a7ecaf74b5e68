/*
 * Older helper entry points: dip-to-pixel conversion done here, while the time formatting and
 * foreground checks pass their arguments straight to base.utils.TimeUtils and CommonUtils.
 */
package com.sohu.auto.sohuauto.utils;

import android.content.Context;

import com.sohu.auto.base.utils.CommonUtils;
import com.sohu.auto.base.utils.TimeUtils;

/**
 * Old-version misc tools: time display as in base.utils.TimeUtils, foreground check as in base.utils.CommonUtils.
 */
public class ToolUtils {

    public static int dip2px(Context context, float dip) {
        // Rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5, which becomes 28.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPx(Context context, float dip) {
        // Same result as dip2px under another name, for callers that use this spelling.
        return dip2px(context, dip);
    }

    public static String getNewsShowTime(Long publishedAt) {
        return TimeUtils.getNewsShowTime(publishedAt);
    }

    public static String formatVideoDuration(int seconds) {
        return TimeUtils.formatVideoDuration(seconds);
    }

    public static String formatDate(long when, String format) {
        return TimeUtils.formatDate(when, format);
    }

    public static boolean isApplicationShowing(String packageName, Context context) {
        return CommonUtils.isApplicationShowing(packageName, context);
    }
}
