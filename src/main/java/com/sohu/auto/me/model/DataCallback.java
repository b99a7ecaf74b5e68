package com.sohu.auto.me.model;

/**
 * Result callback of asset requests; on failure gives a message that can be shown to the user directly.
 */
public interface DataCallback<T> {
    void onSuccess(T data);

    void onFailure(String message);
}
