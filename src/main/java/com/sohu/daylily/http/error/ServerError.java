package com.sohu.daylily.http.error;

/**
 * Indicates that the server responded with an error response.
 */
public class ServerError extends VolleyError {
    /**
     * Keeps the server's response in networkResponse so callers can inspect it.
     */
    public ServerError(com.sohu.daylily.http.NetworkResponseEx networkResponse) {
        super(networkResponse);
    }

    public ServerError() {
        super();
    }
}
