/*
 * String keys and limits shared across the app: a preference file name and its keys, the OS tag
 * and user-agent suffix, the car model JSON file name, and numeric caps.
 */
package com.sohu.auto.sohuauto.modules.searchcar;

public class Constant {

    public static final String SHAREPREFRENCE = "auto_app_info";
    public static final String SHAREPREFRENCE_INQUIRY_USER_NAME = "inquiry_user_name";
    public static final String SHAREPREFRENCE_INQUIRY_USER_MOBILE = "inquiry_user_mobile";
    public static final String SHAREPREFRENCE_CHECK_UPDATE_VERSION_CODE = "check_update_version_code";
    public static final String SHAREPREFRENCE_CHECK_UPDATE_LAST_TIME = "check_update_last_time";
    public static final String SHAREPREFRENCE_FIRST_LAUNCH = "first_launch";
    public static final String SHAREDPREFERENCES_LAST_LAUNCH_TIME_MILLS = "last_launch_time";

    public static final String OS_TYPE = "android";
    public static final String USER_AGENT_SUFFIX = "APP/sohuautonews";
    /**
     * Upper bound of 8 on trims selected for comparison.
     */
    public static final int TRIM_COMPARE_SELECT_MAX = 8;

    public static final String CAR_MODEL_FULL_DATA_FILE_NAME = "carmodel.json";

    /**
     * Both cache record limits are 80.
     */
    public static final int LOCAL_CACHE_RECORD_COUNT = 80;
    public static final int LOCAL_CACHE_RECORD_COUNT_CAR_COMPARE = 80;


}
