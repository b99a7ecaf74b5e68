/*
 * Converts dp to pixels and describes the calling code from the current stack trace.
 */
package com.sohu.auto.sohuauto.modules.searchcar.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ToolUtil {

    public static int dipToPx(Context context, int dip) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Truncates after scaling by density: 3dp at a density of 1.5 gives 4.
        return (int) (dip * context.getApplicationContext().getResources().getDisplayMetrics().density);
    }

    /**
     * 获取调用方的类名
     *
     */
    public static String getClassName() {
        // Index 0 is this method, where the Exception is created, so index 1 is its caller.
        StackTraceElement thisMethodStack =
                (new Exception()).getStackTrace()[1];
        String result =
                thisMethodStack.getClassName();
        return result;
    }

    /**
     * 获取调用方的类名、方法名、文件名及行号
     *
     * @return
     */
    public static String callMethodAndLine() {
        // Builds "at Class.method(File.java:N)  ", including the two trailing spaces.
        String result = "at ";
        StackTraceElement thisMethodStack =
                (new Exception()).getStackTrace()[1];
        result +=
                thisMethodStack.getClassName() + ".";
        result +=
                thisMethodStack.getMethodName();
        result += "(" + thisMethodStack.getFileName();
        result += ":" + thisMethodStack.getLineNumber() +
                ")  ";
        return result;
    }

}
