/*
 * Gathers the app identity strings and flags as static fields. DEBUG, RECOMMEND_SHOW, pubDate,
 * version and versionDesc are copied from ReleaseModification when this class initialises; the
 * rest are literals.
 */
package com.sohu.auto.driverhelperlib.authories;

/**
 * 版本配置
 *
 */
public class Version {
    public static final boolean DEBUG = ReleaseModification.getDebug();
    public static final String APP_NAME = "DriverHelper.apk";
    public static final String desc = "违章查询";
    public static final String productName = "DriverHelper_Android";
    public static final String minProductName = "driverhelper";
    public static final String market = "20";
    public static final String updateContent = "正式版本";
    public static final String mustUpdate = "0";
    public static final String platform = "android";
    /**
     * url and RECOMMEND_SHOW are not final, so other code may change them at runtime; the other
     * fields are fixed.
     */
    public static String url = "";

    public static boolean RECOMMEND_SHOW = ReleaseModification.getRecommendShow();//是否显示精品推荐
    public static final String pubDate = ReleaseModification.getPubDate();
    public static final String version = ReleaseModification.getVersion();
    public static final String versionDesc = ReleaseModification.getVersionDesc();
}
