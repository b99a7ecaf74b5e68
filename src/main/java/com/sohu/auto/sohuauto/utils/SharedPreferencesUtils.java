/*
 * Reads and writes app settings in the private auto_app_info preferences file, the same file in
 * which LocationUtil stores the located city. Each setter writes one or two keys and commits
 * synchronously, ignoring the commit result. Getters return a fixed default when a key was never
 * written. Stored values are the user as JSON, inquiry contact details, the last update check time
 * and version, the first-launch flag and the last launch time.
 */
package com.sohu.auto.sohuauto.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.sohu.auto.sohuauto.modules.account.entitys.SaaUserInfo;

public class SharedPreferencesUtils {

    // SaaUserInfo
    public static void saveSaaUserInfo(Context context, SaaUserInfo saaUserInfo) {
        SharedPreferences sp = context.getSharedPreferences("auto_app_info", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // The whole user object is stored as one Gson JSON string under user_info, replacing any
        // earlier value; clearSaaUserInfo removes that key.
        String strUserInfo = gson.toJson(saaUserInfo);
        sp.edit().putString("user_info", strUserInfo).commit();
    }

    public static void clearSaaUserInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences("auto_app_info", Context.MODE_PRIVATE);
        sp.edit().remove("user_info").commit();
    }

    // 保存询价时填写的用户名和联系方式
    public static void saveInquiryUserInfo(Context context, String name, String phone) {
        SharedPreferences sp = context.getSharedPreferences("auto_app_info", Context.MODE_PRIVATE);
        // Name and phone go in one edit, so both keys are committed together.
        sp.edit().putString("inquiry_user_name", name).putString("inquiry_user_mobile", phone).commit();
    }

    public static String getInquiryUserName(Context context) {
        SharedPreferences sp = context.getSharedPreferences("auto_app_info", Context.MODE_PRIVATE);
        return sp.getString("inquiry_user_name", null);
    }

    public static String getInquiryUserMobile(Context context) {
        SharedPreferences sp = context.getSharedPreferences("auto_app_info", Context.MODE_PRIVATE);
        return sp.getString("inquiry_user_mobile", null);
    }

    // 检查更新上次的时间和内容
    public static void setLastCheckUpdateDate(Context context, long date) {
        SharedPreferences sp = context.getSharedPreferences("auto_app_info", Context.MODE_PRIVATE);
        // The long is stored as its decimal string, so callers must parse what the getter returns;
        // the getter gives null until this is first called.
        sp.edit().putString("check_update_last_time", date + "").commit();
    }

    public static String getLastCheckUpdateDate(Context context) {
        SharedPreferences sp = context.getSharedPreferences("auto_app_info", Context.MODE_PRIVATE);
        return sp.getString("check_update_last_time", null);
    }

    public static void setCheckUpdateVersion(Context context, String code) {
        SharedPreferences sp = context.getSharedPreferences("auto_app_info", Context.MODE_PRIVATE);
        sp.edit().putString("check_update_version_code", code).commit();
    }

    public static String getCheckUpdateVersion(Context context) {
        SharedPreferences sp = context.getSharedPreferences("auto_app_info", Context.MODE_PRIVATE);
        return sp.getString("check_update_version_code", null);
    }

    // 是否第一次启动
    public static void setIsFirstLaunch(Context context, boolean isFirst) {
        SharedPreferences sp = context.getSharedPreferences("auto_app_info", Context.MODE_PRIVATE);
        sp.edit().putBoolean("first_launch", isFirst).commit();
    }

    public static boolean getIsFirstLaunch(Context context) {
        SharedPreferences sp = context.getSharedPreferences("auto_app_info", Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install reads as a first launch until
        // setIsFirstLaunch(false) is called.
        return sp.getBoolean("first_launch", true);
    }

    // 最近一次的启动时间
    public static String getLastLaunchTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences("auto_app_info", Context.MODE_PRIVATE);
        // Unlike the other string getters, this defaults to an empty string rather than null.
        return sp.getString("last_launch_time", "");

    }

    public static void setLastLaunchTime(Context context, String timeMills) {
        SharedPreferences sp = context.getSharedPreferences("auto_app_info", Context.MODE_PRIVATE);
        sp.edit().putString("last_launch_time", timeMills).commit();
        LogUtil.e("application exit",  "setLastLaunchTime");
    }
}
