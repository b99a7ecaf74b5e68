package com.sohu.auto.driverhelperlib.utils;

import com.sohu.auto.driverhelperlib.entity.NetworkError;

import retrofit.ErrorHandler;
import retrofit.RestAdapter;
import retrofit.RetrofitError;

/**
 * Retrofit 1 service factory of the helper library, and the reading of the server's error body.
 */
public class NetworkUtil {

    public static <T> T getService(Class<T> service, String endpoint, ErrorHandler errorHandler) {
        return new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setErrorHandler(errorHandler)
                .build()
                .create(service);
    }

    /**
     * The error body as a NetworkError; null when the request got no answer (network failure) or
     * the body is not one.
     */
    public static NetworkError parseToNetworkError(RetrofitError error) {
        if (error == null || error.getResponse() == null) {
            return null;
        }
        try {
            NetworkError networkError = (NetworkError) error.getBodyAs(NetworkError.class);
            if (networkError != null && networkError.status == null) {
                networkError.status = error.getResponse().getStatus();
            }
            return networkError;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
