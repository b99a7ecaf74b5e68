/*
 * Retrofit error hook that hands each RetrofitError back unchanged, so callers receive the
 * original failure.
 */
package com.sohu.auto.driverhelperlib.network.base;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

/**
 * 统一处理请求错误
 */
public class BaseErrorHandler implements ErrorHandler {
    @Override
    public Throwable handleError(RetrofitError cause) {
        return cause;
    }
}
