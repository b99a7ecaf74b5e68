package com.sohu.cyan.android.sdk.http;

import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.response.ImageResp;

/**
 * Told on the main thread how an image download ended.
 */
public interface ImageRequestListener {
    void onRequestSucceeded(ImageResp image);

    void onRequestFailed(CyanException e);
}
