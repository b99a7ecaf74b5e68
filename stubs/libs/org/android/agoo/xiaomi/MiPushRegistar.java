// Stand-in for the Umeng push Xiaomi channel add-on (org.android.agoo.xiaomi), which is not served here.
package org.android.agoo.xiaomi;

import android.content.Context;

/** Registers the Xiaomi channel with MiPush; that service is not reachable here, so nothing is registered. */
public final class MiPushRegistar {
    private MiPushRegistar() {
    }

    public static void register(Context context, String appId, String appKey) {
        android.util.Log.w("MiPushRegistar", "MiPush not reachable: Xiaomi channel not registered");
    }
}
