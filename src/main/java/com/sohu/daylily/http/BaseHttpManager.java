/*
 * Shared base for request managers: subclasses claim one of the busyFlags worker slots by
 * compare-and-set, free it through releaseSlot when their thread ends, and deliver results through
 * the static handler.
 */
package com.sohu.daylily.http;

import android.content.Context;
import android.os.Handler;

import com.sohu.http.center.tools.HttpLog;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 多线程处理请求的基类，用Handler处理结果
 * 
 */
public abstract class BaseHttpManager {
	/**
	 * Created with no Looper argument, so it binds to the Looper of the thread that first
	 * initializes this class, and postToMainThread runs actions on that thread.
	 */
	public static Handler mainHandler = new Handler();

	public final void postToMainThread(Runnable action) {
		mainHandler.post(action);
	}

	protected BaseHttpManager() {

	}

	public BaseHttpManager(Context context) {
		this.context = context;
	}

	/*
	 * default worker slots
	 */
	protected AtomicBoolean[] busyFlags = { new AtomicBoolean(false),
			new AtomicBoolean(false) };

	protected Context context;

	public Context getContext() {
		return context;
	}

	/**
	 * 是否已取消
	 * 
	 * @return 是否已取消
	 */
	protected boolean isRequestCanceled(DaylilyRequest request) {
		if (request.isCanceled()) {
			HttpLog.debug(request, "request " + request + " canceled");
			return true;
		}
		return false;
	}

	/**
	 * 释放掉线程(线程已结束)
	 */
	protected void releaseSlot(int slot) {
		busyFlags[slot].set(false);
	}

	protected abstract String getLogTag();
}
