/*
 * Fixed build settings returned as constants: debug off, recommendation and goods display on,
 * release strings, and two refresh intervals; Version copies several of them when it initialises.
 */
package com.sohu.auto.driverhelperlib.authories;

public class ReleaseModification {

    public static boolean getDebug() {
        return false;
    }

    public static boolean getRecommendShow() {
        return true;
    }

    public static boolean getGoodShow() {
        return true;
    }

    public static String getPubDate() {
        return "20150718";
    }

    public static String getVersion() {
        return "3.88";
    }

    public static String getVersionDesc() {
        return "4.3.2";
    }

    /*获取信息接口的时间，单位毫秒 */
    public static long getTimeGetMessage() {
        // 30 * 60 * 1000 = 1,800,000 ms, which is thirty minutes.
        return 30 * 60 * 1000;
    }

    /*违章刷新时间，单位毫秒 */
    public static long getTimePeccancyRefresh() {
        return 30 * 60 * 1000;
    }
}
