package com.sohu.daylily.http;

import com.sohu.daylily.http.error.VolleyError;

/**
 * Performs a request; a failed one (no connection, error status) comes back as VolleyError.
 */
public interface NetworkService {
    NetworkResponseEx performRequest(DaylilyRequest request) throws VolleyError;
}
