/*
 * Runs one CyanRequest on an AsyncTask background thread and reports the result to the listener on
 * the UI thread. doInBackground keeps any CyanException in a field. onPostExecute checks in order:
 * a stored exception fails; a null (unparsable) response fails with DATA_ERROR; a server
 * error_code above 0 fails with the server's message and code; anything else succeeds.
 */
package com.sohu.cyan.android.sdk.http;

import android.os.AsyncTask;
import android.os.Build;

import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.response.CyanBaseResp;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * http请求执行器
 */
public class HttpExcuter<T extends CyanBaseResp> extends AsyncTask<Object, Float, T> {

	static {

		// From API 11 on, the process-wide AsyncTask pool drops its oldest queued task instead of
		// throwing when full. This affects every AsyncTask on that executor, and a dropped task
		// never calls its listener.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR)
					.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardOldestPolicy());
		}
	}

	private CyanRequestListener<T> listener;
	private CyanRequest<T> request;
	private CyanException exception;

	public HttpExcuter(CyanRequest<T> request, CyanRequestListener<T> listener) {

		this.request = request;
		this.listener = listener;

	}

	@Override
	protected T doInBackground(Object... params) {
		T data = null;
		try {
			data = request.request();
		} catch (CyanException ce) {
			this.exception = ce;
		}

		return data;
	}

	@Override
	protected void onPostExecute(T response) {
		if (exception != null) {
			listener.onRequestFailed(this.exception);
		} else {
			if (response == null) {
				CyanException e = new CyanException();
				e.error_code = CyanException.DATA_ERROR;
				e.error_msg = "data error";
				listener.onRequestFailed(e);
			} else if (response.error_code > 0) {
				listener.onRequestFailed(new CyanException(response.error_msg, response.error_code));
			} else {
				listener.onRequestSucceeded(response);
			}
		}
	}

}
