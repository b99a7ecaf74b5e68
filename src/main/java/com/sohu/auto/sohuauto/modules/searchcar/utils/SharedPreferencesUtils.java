/*
 * Static getters and setters over the private preferences file "auto_app_info": inquiry contact
 * details, update-check date and version, the first-launch flag, last launch time, two city codes,
 * a push user id, a download id and a template sync time. Each call fetches the preferences anew,
 * and each setter uses commit, which writes synchronously on the calling thread and whose success
 * result is ignored. Getters return a fixed default when a key is absent, which callers read as
 * never saved.
 */
package com.sohu.auto.sohuauto.modules.searchcar.utils;

import com.sohu.auto.sohuauto.utils.LogUtil;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存程序配置信息的SharedPreferences封装
 */
public class SharedPreferencesUtils {

    private static final String AUTO_LOCATION_CITY_CODE = "autoLocationCityCode";
    private static final String MANUAL_LOCATION_CITY_CODE = "manualLocationCityCode";

    /**
     * 保存默认询价用户姓名和手机号
     *
     * @param context
     * @param userName
     * @param mobile
     */
    public static void saveInquiryUserInfo(Context context, String userName, String mobile) {
        SharedPreferences preferences = context.getSharedPreferences("auto_app_info", Context.MODE_PRIVATE);
        // Both values go in one commit, so they are saved together.
        preferences.edit().putString("inquiry_user_name", userName).putString("inquiry_user_mobile", mobile).commit();
    }

    public static String getInquiryUserName(Context context) {
        SharedPreferences sp = context.getSharedPreferences("auto_app_info", Context.MODE_PRIVATE);
        // Returns null when no inquiry contact has been saved.
        return sp.getString("inquiry_user_name", null);
    }

    public static String getInquiryUserMobile(Context context) {
        SharedPreferences sp = context.getSharedPreferences("auto_app_info", Context.MODE_PRIVATE);
        return sp.getString("inquiry_user_mobile", null);
    }


    /**
     * 保存上次检查更新时间
     * @param context
     * @param dateTime
     */
    public static void setLastCheckUpdateDate(Context context, long dateTime) {
        SharedPreferences preferences = context.getSharedPreferences("auto_app_info", Context.MODE_PRIVATE);
        // The long is saved as its decimal string; getLastCheckUpdateDate returns that string, or
        // null, and callers must parse it.
        preferences.edit().putString("check_update_last_time", dateTime + "").commit();
    }
    public static String getLastCheckUpdateDate(Context context) {
        SharedPreferences sp = context.getSharedPreferences("auto_app_info", Context.MODE_PRIVATE);
        return sp.getString("check_update_last_time", null);
    }

    public static void setCheckUpdateVersion(Context context, String versionCode) {
        SharedPreferences preferences = context.getSharedPreferences("auto_app_info", Context.MODE_PRIVATE);
        preferences.edit().putString("check_update_version_code", versionCode).commit();
    }
    public static String getCheckUpdateVersion(Context context) {
        SharedPreferences sp = context.getSharedPreferences("auto_app_info", Context.MODE_PRIVATE);
        // Returns null until a version has been stored.
        return sp.getString("check_update_version_code", null);
    }
    
    /**
     * 保存是不是第一次启动应用程序
     */
    public static void setIsFirstLaunch(Context context, boolean isFirstLaunch) {
        SharedPreferences preferences = context.getSharedPreferences("auto_app_info", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("first_launch", isFirstLaunch).commit();
    }

    public static boolean getIsFirstLaunch(Context context) {
        SharedPreferences sp = context.getSharedPreferences("auto_app_info", Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install reads as a first launch until false is saved.
        return sp.getBoolean("first_launch", true);
    }


    /**
     * 获取上次App启动时间信息
     *
     * @param context
     */
    public static String getLastLaunchTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences("auto_app_info", Context.MODE_PRIVATE);
        // Empty default: UpdateCarModelTask.isFirstLaunchToday treats empty as never downloaded
        // and schedules the download.
        return sp.getString("last_launch_time", "");
    }

    /**
     * 存储上次App启动时间
     *
     * @param context
     * @param timeMills
     */
    public static void setLastLaunchTime(Context context, String timeMills) {
        SharedPreferences preferences = context.getSharedPreferences("auto_app_info", Context.MODE_PRIVATE);
        // UpdateCarModelTask calls this after writing the model file, so the stored time marks its
        // last successful download.
        preferences.edit().putString("last_launch_time", timeMills).commit();
        LogUtil.e("application exit", "setLastLaunchTime");
    }


    /**
     * 保存定位城市
     *
     * @param context
     * @param cityCode
     */

    public static void setLocationCityCode(Context context, String cityCode) {
        SharedPreferences preferences = context.getSharedPreferences("auto_app_info", Context.MODE_PRIVATE);
        // Automatic city code; LocateUtils.getCityCode falls back to it when no manual code is
        // stored.
        preferences.edit().putString(AUTO_LOCATION_CITY_CODE, cityCode).commit();
        LogUtil.e("application exit", "setLocationCityCode");
    }

    /**
     * 保存手动设置城市
     *
     * @param context
     * @param cityCode
     */
    public static void setManualCityCode(Context context, String cityCode) {
        SharedPreferences preferences = context.getSharedPreferences("auto_app_info", Context.MODE_PRIVATE);
        // Manual city code, which LocateUtils.getCityCode prefers over the automatic one.
        preferences.edit().putString(MANUAL_LOCATION_CITY_CODE, cityCode).commit();
        LogUtil.e("application exit", "setmanualLocationCityCode");
    }

    public static String getManualLocationCityCode(Context context) {
        SharedPreferences sp = context.getSharedPreferences("auto_app_info", Context.MODE_PRIVATE);
        return sp.getString(MANUAL_LOCATION_CITY_CODE, "");
    }

    public static String getAutoLocationCityCode(Context context) {
        SharedPreferences sp = context.getSharedPreferences("auto_app_info", Context.MODE_PRIVATE);
        return sp.getString(AUTO_LOCATION_CITY_CODE, "");
    }

    /**
     * 获取push用户id信息
     *
     * @param context
     */
    public static String getPushUserId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("auto_app_info", Context.MODE_PRIVATE);
        // Returns an empty string when no push id has been saved.
        return sp.getString("spPushTypeUserID", "");
    }

    /**
     * 存储push用户id信息
     *
     * @param context
     * @param userId
     */
    public static void savePushUserId(Context context, String userId) {
        SharedPreferences preferences = context.getSharedPreferences("auto_app_info", Context.MODE_PRIVATE);
        preferences.edit().putString("spPushTypeUserID", userId).commit();
    }
    
    
    public static void saveDownloadApkId(Context context, Long value) {
        SharedPreferences preferences = context.getSharedPreferences("auto_app_info", Context.MODE_PRIVATE);
        // value is unboxed for putLong, so a null Long throws NullPointerException.
        preferences.edit().putLong("prefs_consts.download_apk_id_prefs", value).commit();
    }
    public static Long getDownloadApkId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("auto_app_info", Context.MODE_PRIVATE);
        // Returns -1 when no id has been stored.
        return sp.getLong("prefs_consts.download_apk_id_prefs", -1);
    }
    
    public static Long getLastSyncNewsDetailTemplateTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences("auto_app_info", Context.MODE_PRIVATE);
        // Returns -1 until a sync time is saved; the value comes back boxed as a Long.
        return sp.getLong("last_sync_news_detail_template_time", -1);
    }
    public static void setLastSyncNewsDetailTemplateTime(Context context, long time) {
        SharedPreferences preferences = context.getSharedPreferences("auto_app_info", Context.MODE_PRIVATE);
        // Stores the time as a long, unlike the update-check date, which is kept as text.
        preferences.edit().putLong("last_sync_news_detail_template_time", time).commit();
    }
}
