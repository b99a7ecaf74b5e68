/*
 * Runs a Runnable on the main thread by posting it through a new Handler bound to the main looper;
 * the stored context is not otherwise read.
 */
package com.sohu.auto.driverhelperlib.utils.handleui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class HandlerPostUI {

    private Context mContext;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private HandlerPostUI(Context context) {
        this.mContext = context;
    }

    public static void getHandlerPostUI(Context context, Runnable r) {
        HandlerPostUI postUI = new HandlerPostUI(context);
        postUI.mHandler.post(r);
    }
}
