package com.sohu.auto.violation.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Local settings of the violation module.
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
     * Saves the user's car count; checked before adding a car against the limit of 3 cars.
     */
    public static void saveViolationCarsNum(Context context, int num) {
        getSp(context).edit().putInt(KEY_VIOLATION_CARS_NUM, num).apply();
    }

    public static int getViolationCatsNum(Context context) {
        return getSp(context).getInt(KEY_VIOLATION_CARS_NUM, 0);
    }
}
