/*
 * Plain data holder for app update details; every field, including the version code and the skip
 * flag, is kept as a String.
 */
package com.sohu.auto.sohuauto.modules.common;

public class AppVersion {
    public String versionName;
    public String versionCode;
    public String appName;
    public String appApkUrl;//安装包的地址
    public String updateDate;
    public String appIcoUrl;//图标的地址
    public String features;
    public String skipable;//是否强制升级
}
