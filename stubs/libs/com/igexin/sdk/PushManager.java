// Stand-in for Getui push (com.igexin.sdk.PushManager), which is not served here.
package com.igexin.sdk;

import android.content.Context;

/** The Getui client. The Getui service can't be reached from here, so no feedback is sent. */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Reports whether the feedback was handed to the service: never, as it is not reachable. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }
}
