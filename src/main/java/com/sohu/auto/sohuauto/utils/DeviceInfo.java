package com.sohu.auto.sohuauto.utils;

import android.content.Context;

/**
 * 旧版设备信息入口: 同 base.utils.DeviceInfo.
 */
public class DeviceInfo {

    public static boolean isNetworkAvailable(Context context) {
        return com.sohu.auto.base.utils.DeviceInfo.isNetworkAvailable(context);
    }

    public static boolean isWifiEnabled(Context context) {
        return com.sohu.auto.base.utils.DeviceInfo.isWifiEnabled(context);
    }

    public static int getScreenWidth(Context context) {
        return com.sohu.auto.base.utils.DeviceInfo.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return com.sohu.auto.base.utils.DeviceInfo.getScreenHeight(context);
    }

    public static String getDeviceId(Context context) {
        return com.sohu.auto.base.utils.DeviceInfo.getDeviceId(context);
    }

    /** 设备标识 (同 getDeviceId). */
    public static String getIMEI(Context context) {
        return com.sohu.auto.base.utils.DeviceInfo.getDeviceId(context);
    }
}
