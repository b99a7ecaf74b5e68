/*
 * Shared string constants for push handling: an alias type, tag type names, Xiaomi app
 * identifiers, and the Intent extra keys read by the screens that push messages open.
 */
package com.sohu.auto.sohuauto.modules.push;

public class PushConstants {
    //------------ UMENG ---------------
    public static final String UMENG_ALIAS_TYPE_SOHUID = "SOHUID";

    //------------ 标签类型 ---------------
    public static final String PUSH_TAG_USER_ID = "PushTypeUserID";
    public static final String PUSH_TAG_LOCATION = "PushTypeLocation";
    public static final String PUSH_TAG_MODEL = "PushTypeModel";
    public static final String PUSH_TAG_LPN = "PushTypeLPN";
    public static final String PUSH_TAG_BRAND = "PushTypeBrand";

    //------------ MI ---------------
    public static final String XIAOMI_APP_ID = "YOUR_XIAOMI_APP_ID";
    /**
     * Paired with XIAOMI_APP_ID for the Xiaomi push setup.
     */
    public static final String XIAOMI_APP_KEY = "YOUR_XIAOMI_APP_KEY";

    //------------ ACTION ---------------

    public static final String PUSH_NEWS_ID = "push_news_id";
    /**
     * HMSPushReceiver and PushHelper put both PUSH_NEWS_ID and this key on the Intents they build;
     * this key is always set to true there.
     */
    public static final String EXTRA_IS_FROM_NOTIFICATION = "EXTRA_IS_FROM_NOTIFICATION";
}
