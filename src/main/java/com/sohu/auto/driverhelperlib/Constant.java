/*
 * Holds shared constants: the SharedPreferences file name and one key within it, a split token, an
 * API key string, and several list and page sizes.
 */
package com.sohu.auto.driverhelperlib;

public class Constant {

	// SharedPrefrences name
	public static final String SP_NAME = "autoHelperSharePreference";

	public static final String SP_SAVE_SELECTED_CAR_KEY = "spSaveSelectedCarKey";

	public static final String VIOLATION_LOCATION_SPLIT_SYMBOL = "@###@";

	public static final String BAIDU_API_KEY = "YOUR_BAIDU_API_KEY";

	public static final int PROMOTION_LIST_SIZE = 8;

	public static final int RESTRICTION_DAYS = 14;
    public static final int PAGE_SIZE_CAR_MAINTENANCE_DEALER = 8;
}
