// Stand-in for the Umeng push Meizu channel add-on (com.umeng.message.meizu), which is not served here.
package com.umeng.message.meizu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Receiver of Meizu push broadcasts; the Meizu push service is not on this device, so none arrive. */
public class UmengMeizuPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
