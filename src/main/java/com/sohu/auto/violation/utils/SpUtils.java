package com.sohu.auto.violation.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 违章模块的本地配置。
 */
public class SpUtils {

    private static final String SP_NAME = "violation.sp";
    private static final String KEY_VIOLATION_CARS_NUM = "violation_cars_num";

    private SpUtils() {
    }

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存用户的车辆数，添加车辆前据此检查最多 3 辆的限制。
     */
    public static void saveViolationCarsNum(Context context, int num) {
        getSp(context).edit().putInt(KEY_VIOLATION_CARS_NUM, num).apply();
    }

    public static int getViolationCatsNum(Context context) {
        return getSp(context).getInt(KEY_VIOLATION_CARS_NUM, 0);
    }
}
