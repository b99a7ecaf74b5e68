package com.sohu.daylily.interfaces;

import com.sohu.http.center.ErrorType;

/**
 * Told on the main thread how a request ended.
 */
public interface IDataResponseListener {
    void onSuccess(Object data, boolean isCache);

    void onFailure(ErrorType errorType);

    void onCancelled();
}
