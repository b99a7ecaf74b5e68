package com.sohu.daylily.interfaces;

/**
 * Told of a request that will not be performed (e.g. dropped from a full queue).
 */
public interface RequestFailureHandler {
    void onRequestFailed(Object msg);
}
