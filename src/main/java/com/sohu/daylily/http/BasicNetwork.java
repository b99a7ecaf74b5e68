/*
 * Wraps an HttpStack and turns every non-2xx status into an exception, so callers get only
 * successful responses back.
 */
package com.sohu.daylily.http;

import com.sohu.daylily.http.error.AuthFailureError;
import com.sohu.daylily.http.error.ServerError;
import com.sohu.daylily.http.error.VolleyError;

import java.io.IOException;

/**
 * The network over an HttpStack: 2xx answers are returned, 401/403 become AuthFailureError,
 * other statuses ServerError, and I/O failures VolleyError.
 */
public class BasicNetwork implements NetworkService {
    private final HttpStack mHttpStack;

    public BasicNetwork(HttpStack httpStack) {
        mHttpStack = httpStack;
    }

    @Override
    public NetworkResponseEx performRequest(DaylilyRequest request) throws VolleyError {
        NetworkResponseEx response;
        try {
            // An IOException from the stack becomes a VolleyError whose message carries the full
            // url.
            response = mHttpStack.performRequest(request);
        } catch (IOException e) {
            throw new VolleyError("request failed: " + request.getUrlWithQueryString(), e);
        }
        int status = response.statusCode;
        // Only 200 to 299 count as success; a 304 or any other redirect status falls through to
        // ServerError.
        if (status >= 200 && status < 300) {
            return response;
        }
        if (status == 401 || status == 403) {
            throw new AuthFailureError(response);
        }
        // Every remaining status, including 1xx, 3xx, 404 and 5xx, ends here with the response
        // attached.
        throw new ServerError(response);
    }
}
