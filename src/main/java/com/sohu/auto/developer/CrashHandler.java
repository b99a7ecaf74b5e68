/*
 * A process-wide handler for uncaught exceptions. init saves the existing default handler and
 * installs this singleton in its place. On a crash, it starts CrashService with the throwable and
 * a crash flag so the error gets recorded. It then hands the exception on to the saved handler.
 */
package com.sohu.auto.developer;

import android.content.Context;
import android.content.Intent;

import com.sohu.auto.base.BaseApplication;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	public static CrashHandler getInstance() {
		return InstanceHolder.INSTANCE;
	}
	
	private CrashHandler() {
	}

	public void init() {
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();	
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread t, Throwable e) {
		Context appContext = BaseApplication.getBaseApplication();
    	Intent intent = new Intent(appContext, CrashService.class);
    	intent.putExtra("crashInfo", e);
    	intent.putExtra("isCrash", true);
		appContext.startService(intent);
		// Handing the exception on keeps the previous handler's normal crash behaviour.
		mDefaultHandler.uncaughtException(t, e);
	}
	
	private static class InstanceHolder {
		private static final CrashHandler INSTANCE = new CrashHandler();
	}
	
}
