// Stand-in for LeanCloud (com.avos.avoscloud, AVOSCloud SDK), which is not served here.
package com.avos.avoscloud;

import android.app.Activity;
import android.content.Context;

/**
 * Channel subscriptions of LeanCloud push. Subscriptions are only kept by the server, which can't
 * be reached from here: nothing is subscribed and no push arrives.
 */
public class PushService {
    public static void subscribe(Context context, String channel, Class<? extends Activity> callbackActivity) {
        android.util.Log.w("PushService", "LeanCloud not reachable: not subscribed to " + channel);
    }

    public static void unsubscribe(Context context, String channel) {
    }

    public static void setDefaultPushCallback(Context context, Class<? extends Activity> callbackActivity) {
    }
}
