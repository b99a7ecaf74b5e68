/*
 * Shows a toast with the given message from any context, with either the short or the long display
 * duration.
 */
package com.sohu.auto.driverhelperlib.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	public static void shortShow(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void longShow(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
}
