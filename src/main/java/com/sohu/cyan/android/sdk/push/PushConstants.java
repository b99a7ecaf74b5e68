/*
 * Shared names for the push feature: the preferences file, its keys for the on/off flag and the
 * notification icon, and the broadcast action CyanPushReceiver handles.
 */
package com.sohu.cyan.android.sdk.push;

public class PushConstants {

    public static final String PUSH_SHAREDPREFRENCES = "push_sharedpreferences";
    public static final String PUSH_CLOUD_INIT = "avoscloud_init";
    public static final String PUSH_SERVICE_ON_OFF_FLAG = "push_service_on_off_flag";
    public static final String PUSH_NOTIFICATION_DEFAULT_DRAWABLE_ID = "push_notification_icon_id";
    public static final String PUSH_RECEIVE_ACTION = "action.com.sohu.cyan.push.receive";
}
