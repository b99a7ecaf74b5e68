package com.sohu.auto.sohuauto.network;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EmptyCallback<T> implements Callback {
    /**
     * Successful HTTP response.
     *
     * @param data
     * @param response
     */
    @Override
    public void success(Object data, Response response) {

    }

    /**
     * Unsuccessful HTTP response due to network failure, non-2XX status code, or unexpected
     * exception.
     *
     * @param error
     */
    @Override
    public void failure(RetrofitError error) {

    }
}
