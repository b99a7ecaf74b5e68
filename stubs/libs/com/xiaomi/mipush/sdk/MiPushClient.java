// Stand-in for Xiaomi MiPush (com.xiaomi.mipush.sdk), which is not served here.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The MiPush client. The Xiaomi push service can't be reached from here: registration never
 * completes, so there is no reg id, and no alias or topic is ever confirmed by the service.
 */
public final class MiPushClient {
    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
        android.util.Log.w("MiPush", "push service not reachable: " + appId + " not registered");
    }

    public static void unregisterPush(Context context) {
    }

    /** Null until the service has registered the app. */
    public static String getRegId(Context context) {
        return null;
    }

    public static void setUserAccount(Context context, String userAccount, String category) {
    }

    public static void unsetUserAccount(Context context, String userAccount, String category) {
    }

    /** The aliases the service has confirmed: none. */
    public static List<String> getAllAlias(Context context) {
        return new ArrayList<>();
    }

    public static void subscribe(Context context, String topic, String category) {
    }

    public static void unsubscribe(Context context, String topic, String category) {
    }

    /** The topics the service has confirmed: none. */
    public static List<String> getAllTopic(Context context) {
        return new ArrayList<>();
    }
}
