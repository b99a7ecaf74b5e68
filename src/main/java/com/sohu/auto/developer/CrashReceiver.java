/*
 * Forwards each received broadcast to CrashService by retargeting that same intent, keeping all of
 * its extras.
 */
package com.sohu.auto.developer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CrashReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		intent.setClass(context, CrashService.class);
		context.startService(intent);
	}
	
}
