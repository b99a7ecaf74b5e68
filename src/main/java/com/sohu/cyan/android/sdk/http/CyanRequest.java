/*
 * Base class for typed API calls. A concrete subclass fixes T, and each constructor reads that
 * type by reflection. request() then sends the call through HttpClient, choosing GET, form POST or
 * multipart upload from the stored RequestType, and parses the JSON reply into T. HTTP failures
 * propagate as CyanException. A reply that fails to parse is logged and returned as null, which
 * HttpExcuter reports as DATA_ERROR.
 */
package com.sohu.cyan.android.sdk.http;

import android.util.Log;

import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.response.CyanBaseResp;
import com.sohu.cyan.android.sdk.util.JsonUtil;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * http请求
 * 
 * @param <T>
 *            必须继承自CyanBaseResp
 */
public abstract class CyanRequest<T extends CyanBaseResp> {

	public enum RequestType {
		POST, GET,MULTI
	}

	private Map<String, String> params;

	private String api_url;
	private RequestType type;
	private File file;
	private String targetFileName;
	private Type t;

	/**
	 * Multipart form: type is always MULTI, and file is uploaded under the part name
	 * targetFileName.
	 */
	protected CyanRequest(String api_url,Map<String, String> params,File file,String targetFileName) {
		this.api_url = api_url;
		this.params = params;
		this.type = RequestType.MULTI;
		this.targetFileName = targetFileName;
		this.file = file;
		// Works only when the direct superclass is parameterized with a concrete type, as in class
		// FooReq extends CyanRequest<FooResp>. A raw subclass, or a subclass of another subclass,
		// makes getGenericSuperclass return a plain Class, so the cast throws ClassCastException.
		t = ((ParameterizedType) this.getClass().getGenericSuperclass())
				.getActualTypeArguments()[0];
	}
	
	protected CyanRequest(String api_url, Map<String, String> params,
			RequestType type) {
		this.api_url = api_url;
		this.params = params;
		this.type = type;
		t = ((ParameterizedType) this.getClass().getGenericSuperclass())
				.getActualTypeArguments()[0];
	}

	@SuppressWarnings("unchecked")
	public T request() throws CyanException {
		String httpResp = null;
		switch (type) {
		case POST:
			httpResp = HttpClient.post(api_url, params);
			break;
		case GET:
			httpResp = HttpClient.get(api_url, params);
			break;
		case MULTI:
			httpResp = HttpClient.multiRequest(api_url, params, targetFileName, file);
			break;
		}
		T data = null;
		// Any parse exception is swallowed here, so the caller gets null rather than an exception.
		try {
			data = (T) JsonUtil.parse(httpResp, (Class) t);
		} catch (Exception e) {
			Log.e("cyan", "parse data error!response:" + httpResp
					+ ",api_url:" + api_url + ",params:" + params, e);
		}
		return data;
	}
}
