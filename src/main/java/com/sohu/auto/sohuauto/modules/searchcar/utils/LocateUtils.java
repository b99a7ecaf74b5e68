/*
 * Reads the city code from SharedPreferencesUtils, manual setting first, then automatic.
 */
package com.sohu.auto.sohuauto.modules.searchcar.utils;

import android.content.Context;

public class LocateUtils {

	/**
	 * 获取当前获取价格所用的城市编号，优先使用手动设置的城市
	 * 
	 * @param context
	 */
	public static String getCityCode(Context context) {
		String cityCode = SharedPreferencesUtils.getManualLocationCityCode(context);
		if (StringUtils.isEmpty(cityCode)) {
			cityCode = SharedPreferencesUtils.getAutoLocationCityCode(context);
			if (!StringUtils.isEmpty(cityCode)) {
				return cityCode;
			}
			// Both getters default to an empty string; this turns neither saved into null.
			return null;
		}
		return cityCode;
	}
}
