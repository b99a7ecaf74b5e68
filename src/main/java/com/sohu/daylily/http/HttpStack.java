package com.sohu.daylily.http;

import java.io.IOException;

/**
 * Sends one request over some HTTP client and returns what came back, whatever the status.
 */
public interface HttpStack {
    NetworkResponseEx performRequest(DaylilyRequest request) throws IOException;
}
