/*
 * Retrofit error handler that passes each RetrofitError back unchanged, so callers see the raw
 * error.
 */
package com.sohu.auto.sohuauto.modules.searchcar.base;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

public class BaseNetwork {

    public static class BaseErrorHandler implements ErrorHandler {
        @Override
        public Throwable handleError(RetrofitError cause) {
            return cause;
        }
    }
}
