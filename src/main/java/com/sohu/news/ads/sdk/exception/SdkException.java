package com.sohu.news.ads.sdk.exception;

/**
 * Thrown when the ad SDK is used wrongly (e.g. without a context).
 */
public class SdkException extends Exception {
    public SdkException(String message) {
        super(message);
    }
}
