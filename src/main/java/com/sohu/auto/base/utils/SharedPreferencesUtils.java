/*
 * Reads and writes single app values in the private SharedPreferences file "auto_app_info":
 * inquiry name and mobile, a manually chosen city code, a push user id, a download id and the last
 * template sync time. Each setter writes with commit(), which saves synchronously on the calling
 * thread, and its boolean result is ignored. Getters return a default when a key was never
 * written: null for the inquiry fields, "" for the city code and push id, and -1 for the two long
 * values.
 */
package com.sohu.auto.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * <p>
 * Description : 本地存储工具
 */

public class SharedPreferencesUtils {

    /**
     * Key shared by setManualCityCode and getManualLocationCityCode. The other keys are written
     * inline, so each getter and setter pair must keep using the same literal.
     */
    private static final String MANUAL_LOCATION_CITY_CODE = "manualLocationCityCode";

    /**
     * 保存用户询价信息到本地
     *
     * @param context
     * @param userName
     * @param userMobile
     */
    public static void saveInquiryUserInfo(Context context, String userName, String userMobile) {
        SharedPreferences preferences = context.getSharedPreferences("auto_app_info", Context.MODE_PRIVATE);
        // Both values go into one edit, so they are committed together.
        preferences.edit().putString("inquiry_user_name", userName).putString("inquiry_user_mobile", userMobile).commit();
    }

    /**
     * 获取存储的询价用户名
     *
     * @param context
     * @return
     */
    public static String getInquiryUserName(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("auto_app_info", Context.MODE_PRIVATE);
        return preferences.getString("inquiry_user_name", null);
    }

    /**
     * 获取存储的手机号
     *
     * @param context
     * @return
     */
    public static String getInquiryUserMobile(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("auto_app_info", Context.MODE_PRIVATE);
        return preferences.getString("inquiry_user_mobile", null);
    }

    /**
     * 保存手动选择的cityCode（整期的cityCode）
     *
     * @param context
     * @param cityCode
     */
    public static void setManualCityCode(Context context, String cityCode) {
        SharedPreferences preferences = context.getSharedPreferences("auto_app_info", Context.MODE_PRIVATE);
        preferences.edit().putString(MANUAL_LOCATION_CITY_CODE, cityCode).commit();
        // The log message is fixed text and does not include the saved city code.
        LogUtils.e("application exit", "setmanualLocationCityCode");
    }

    /**
     * 获取手动选择城市的cityCode，用于给渠道
     *
     * @param context
     * @return
     */
    public static String getManualLocationCityCode(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("auto_app_info", Context.MODE_PRIVATE);
        return preferences.getString(MANUAL_LOCATION_CITY_CODE, "");
    }

    /**
     * 保存PushLinkType&UserID
     *
     * @param context
     * @param userId
     */
    public static void savePushUserId(Context context, String userId) {
        SharedPreferences preferences = context.getSharedPreferences("auto_app_info", Context.MODE_PRIVATE);
        preferences.edit().putString("spPushTypeUserID", userId).commit();
    }

    /**
     * get PushType相关UserId
     *
     * @param context
     * @return
     */
    public static String getPushUserId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("auto_app_info", Context.MODE_PRIVATE);
        return preferences.getString("spPushTypeUserID", "");
    }

    /**
     * 保存当前DownloadID
     *
     * @param context
     * @param downloadApkId
     */
    public static void saveDownloadApkId(Context context, Long downloadApkId) {
        SharedPreferences preferences = context.getSharedPreferences("auto_app_info", Context.MODE_PRIVATE);
        // downloadApkId is unboxed here, so passing null throws NullPointerException.
        preferences.edit().putLong("prefs_consts.download_apk_id_prefs", downloadApkId).commit();
    }

    /**
     * get DownloadID
     *
     * @param context
     * @return
     */
    public static Long getDownloadApkId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("auto_app_info", Context.MODE_PRIVATE);
        // -1 marks that no download id was saved; the primitive result is boxed, so the returned
        // Long is never null.
        return preferences.getLong("prefs_consts.download_apk_id_prefs", -1);
    }

    /**
     * 获取上次同步详情模板的时间
     *
     * @param context
     * @return
     */
    public static Long getLastSyncNewsDetailTemplateTime(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("auto_app_info", Context.MODE_PRIVATE);
        // -1L means no sync time has been recorded yet.
        return preferences.getLong("last_sync_news_detail_template_time", -1L);
    }

    /**
     * 保存本次同步详情模板的时间 用于之后提取增量
     *
     * @param context
     * @param syncTime
     */
    public static void setLastSyncNewsDetailTemplateTime(Context context, long syncTime) {
        SharedPreferences preferences = context.getSharedPreferences("auto_app_info", Context.MODE_PRIVATE);
        preferences.edit().putLong("last_sync_news_detail_template_time", syncTime).commit();
    }
}
