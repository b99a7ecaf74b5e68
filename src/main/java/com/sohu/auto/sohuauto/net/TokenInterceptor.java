/*
 * Adds headers from Session to every outgoing request. The user agent is always set; X-SA-AUTH is
 * set only when a held helper token has a non-empty auth token. header() replaces any existing
 * value of the same name.
 */
package com.sohu.auto.sohuauto.net;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {
    private static final String ACCESS_TOKEN = "X-SA-AUTH";
    private static final String USER_AGENT = "User-Agent";


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder newRequestBuilder = request.newBuilder();
        // OkHttp rejects a null header value, so Session needs a user agent before the first
        // request.
        newRequestBuilder.header(USER_AGENT, Session.getInstance().getUserAgent());
        if (Session.getInstance().getHelperToken() != null &&
                !TextUtils.isEmpty(Session.getInstance().getHelperToken().getAuthToken())) {
            newRequestBuilder.header(ACCESS_TOKEN, Session.getInstance().getHelperToken().getAuthToken());
        }

        Response response = null;
        try {
            Request newRequest = newRequestBuilder.build();
            // Any exception from proceed reaches the caller unchanged.
            response = chain.proceed(newRequest);
        } catch (Exception e) {
            throw e;
        }

        return response;
    }
}
