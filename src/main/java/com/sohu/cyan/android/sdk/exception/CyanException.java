/*
 * Checked exception that carries an error code, a message and, for non-200 HTTP replies, the HTTP
 * status. The HTTP layer and the response check in HttpExcuter raise it with one of the static
 * codes or with a positive code sent by the server.
 */
package com.sohu.cyan.android.sdk.exception;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 调用搜狐畅言API发生的异常
 */
public class CyanException extends Exception implements Parcelable {
	
	private static final long serialVersionUID = 62926432712587638L;

	/**
	 * 网络连接异常错误码
	 */
	public static int CE_NETWORK_FAILED = 992001;
	
	/**
	 * 服务器错误
	 */
	public static int CE_SERVER_ERROR = 992002;
	
	/**
	 * 参数格式错误或编码错误
	 */
	public static int CE_PARAM_FORMAT_ERROR = 992003;
	
	/**
	 * 要登陆才能访问的接口，但未登录
	 */
	public static int CE_NOT_LOGIN = 10207;
	
	/**
	 * 接口地址不存在
	 */
	public static int CE_URL_NOT_EXIST = 992005;
	
	/**
	 * 授权错误
	 */
	public static int CE_ERROR_ACCESSTOKEN = 992006;

    /**
     * 数据错误
     */
	public static int DATA_ERROR = 992007;
	
	/**
	 * 配置异常
	 */
	public static int CONFIG_EXCEPTION = 99208;

	/**
	 * http状态吗
	 */
	private int httpStatCode;
	
	/**
	 * 错误码，详见  com.sohu.cyan.android.sdk.exception.CyanException，服务端返回的错误码若大于0则也视为错误
	 */
	public int error_code = 0;
	
	/**
	 * 错误信息
	 */
	public String error_msg;
	
	/**
	 * Leaves error_code at 0 and error_msg null, so callers set both fields directly afterwards,
	 * as HttpExcuter does for DATA_ERROR.
	 */
	public CyanException(){}
	
	public CyanException(String error_msg, int error_code){
		this.error_code = error_code;
		this.error_msg = error_msg;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}
	
	public int getHttpStatCode() {
		return httpStatCode;
	}

	/**
	 * In the shown code only HttpClient sets this, when a reply's status is not 200; otherwise it
	 * stays 0.
	 */
	public void setHttpStatCode(int httpStatCode) {
		this.httpStatCode = httpStatCode;
	}

}
