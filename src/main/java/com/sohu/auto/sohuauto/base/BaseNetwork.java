/*
 * Provides a Retrofit error handler that passes the RetrofitError through unchanged as the
 * throwable Retrofit reports.
 */
package com.sohu.auto.sohuauto.base;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

/**
 * 网络数据访问基类
 * 
 * @ClassName: BaseNetwork
 * 
 */
public class BaseNetwork {

	public static class BaseErrorHandler implements ErrorHandler {

		@Override
		public Throwable handleError(RetrofitError cause) {
			return cause;
		}
	}

}
