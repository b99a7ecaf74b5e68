/*
 * Base exception for the HTTP layer. Its final networkResponse is set only by the constructor that
 * takes a response; every other constructor sets it to null, so callers must check for null.
 */
package com.sohu.daylily.http.error;

public class VolleyError extends Exception {
    public final com.sohu.daylily.http.NetworkResponseEx networkResponse;

    public VolleyError() {
        networkResponse = null;
    }

    public VolleyError(com.sohu.daylily.http.NetworkResponseEx networkResponse) {
        this.networkResponse = networkResponse;
    }

    public VolleyError(String msg) {
        super(msg);
        networkResponse = null;
    }

    public VolleyError(String msg, Throwable cause) {
        super(msg, cause);
        networkResponse = null;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }
}
