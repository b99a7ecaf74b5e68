/*
 * Small Android helpers: package-name constants for several social apps, a check whether a package
 * is installed by scanning every installed package, and a lookup of a running process name by pid
 * that returns null when nothing matches or the query fails.
 */
package com.sohu.auto.sohuauto.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.List;

public class PackageUtils {
    public static final String PACKAGE_NAME_MOBILE_QQ = "com.tencent.mobileqq";
    public static final String PACKAGE_NAME_MOBILE_QZONE = "com.qzone";
    public static final String PACKAGE_NAME_WECHAT = "com.tencent.mm";
    public static final String PACKAGE_NAME_SINA_WEIBO = "com.sina.weibo";

    public static boolean isApplicationExist(Context context, String packageName) {
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo temp : packageInfos) {
            // Exact, case-sensitive match; packageName must be non-null because equals is called
            // on it.
            if (packageName.equals(temp.packageName)) {
                return true;
            }
        }
        return false;
    }

    public static String getProcessName(final Context cxt, final int pid) {
        String ps = null;
        try {
            final ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
            final List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
            // getRunningAppProcesses can return null, in which case the method returns null.
            if (runningApps != null) {
                for (final ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
                    if (procInfo.pid == pid) {
                        ps = procInfo.processName;
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ps;
    }
}
