/*
 * Builds a DefaultHttpClient with fixed timeouts for use by HttpClientStack.
 */
package com.sohu.daylily.http;

import android.content.Context;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Makes the Apache HttpClient used on old platforms.
 */
public class HttpClientFactory {
    /**
     * The same 20 seconds applies both to opening the connection and to waiting between data
     * packets.
     */
    private static final int TIMEOUT_MS = 20 * 1000;

    public static HttpClient createHttpClient(Context context) {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_MS);
        HttpConnectionParams.setSoTimeout(params, TIMEOUT_MS);
        return new DefaultHttpClient(params);
    }
}
