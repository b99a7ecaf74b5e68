package com.sohu.cyan.android.sdk.http;

import com.sohu.cyan.android.sdk.exception.CyanException;

/**
 * Told on the main thread how a request to the comment service ended.
 */
public interface CyanRequestListener<T> {
    void onRequestSucceeded(T data);

    void onRequestFailed(CyanException e);
}
