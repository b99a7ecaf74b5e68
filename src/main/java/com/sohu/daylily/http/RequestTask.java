/*
 * Bundles a request with its response listener, parser and optional cache listener as one queue
 * entry. The managers compare entries by request URL, which lets isRequestQueued and isTaskRunning
 * detect duplicates.
 */
package com.sohu.daylily.http;

import com.android.sohu.sdk.common.toolbox.StringUtils;
import com.sohu.daylily.interfaces.IDataCacheListener;
import com.sohu.daylily.interfaces.IDataResponseListener;
import com.sohu.daylily.interfaces.IResultParserEx;
import com.sohu.daylily.interfaces.impl.DoNothingParser;

public class RequestTask {
	private DaylilyRequest request;
	private IResultParserEx parser;
	private IDataResponseListener responseListener;
	private IDataCacheListener cacheListener;

	/**
	 * 构造方法
	 * 
	 * @param parser
	 *            可以 为null
	 * @param cacheListener
	 *            可以为null
	 */
	public RequestTask(DaylilyRequest request,
			IDataResponseListener responseListener, IResultParserEx parser,
			IDataCacheListener cacheListener) {
		super();
		this.request = request;
		this.parser = parser;
		this.responseListener = responseListener;
		this.cacheListener = cacheListener;
	}

	public DaylilyRequest getRequest() {
		return request;
	}

	public void setRequest(DaylilyRequest request) {
		this.request = request;
	}

	public IResultParserEx getParser() {
		// 如果为null，则创建一个返回原数据的Parser，防止外面空指针
		if (parser == null) {
			// The substitute is stored, so later calls return the same instance and getParser
			// never returns null.
			this.parser = new DoNothingParser();
		}
		return parser;
	}

	public void setParser(IResultParserEx parser) {
		this.parser = parser;
	}

	public IDataResponseListener getResponseListener() {
		return responseListener;
	}

	public void setResponseListener(IDataResponseListener responseListener) {
		this.responseListener = responseListener;
	}

	public IDataCacheListener getCacheListener() {
		return cacheListener;
	}

	public void setCacheListener(IDataCacheListener cacheListener) {
		this.cacheListener = cacheListener;
	}

	@Override
	public boolean equals(Object o) {
		// 重写equal方法，只要url相同就认为两个任务是同一个
		if (o != null) {
			RequestTask task = (RequestTask) o;
			// Equal only when both requests are present and their URLs with query string are
			// identical and non-empty; a task whose URL is empty equals no task, not even itself.
			if (this.request != null && task.request != null) {
				String thisPath = request.getUrlWithQueryString();
				String objPath = task.request.getUrlWithQueryString();
				if (!StringUtils.isEmpty(thisPath)
						&& !StringUtils.isEmpty(objPath)
						&& thisPath.equals(objPath)) {
					return true;
				}
			}
		}
		return false;
	}
}
