package com.sohu.auto.sohuauto.utils;

import retrofit.ErrorHandler;
import retrofit.RestAdapter;

/**
 * Retrofit 1.x service factory without the common request headers (for third-party APIs).
 */
public class NetworkUtilNoHeader {

    public static <T> T getService(Class<T> service, String endpoint, ErrorHandler errorHandler) {
        return new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setErrorHandler(errorHandler)
                .build()
                .create(service);
    }
}
