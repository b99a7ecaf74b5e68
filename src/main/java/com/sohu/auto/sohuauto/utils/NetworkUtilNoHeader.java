package com.sohu.auto.sohuauto.utils;

import retrofit.ErrorHandler;
import retrofit.RestAdapter;

/**
 * 不加公共请求头的 Retrofit 1.x 服务工厂 (对接第三方接口用).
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
