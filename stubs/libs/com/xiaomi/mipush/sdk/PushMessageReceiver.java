// Stand-in for Xiaomi MiPush (com.xiaomi.mipush.sdk), which is not served here.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver of MiPush broadcasts; the app overrides the callbacks. The Xiaomi push service is not
 * reachable here, so none of its broadcasts arrive and the callbacks are never called by it.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
