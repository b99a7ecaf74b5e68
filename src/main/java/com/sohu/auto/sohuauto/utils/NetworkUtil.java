/*
 * Builds Retrofit 1.x RestAdapters that share one interceptor adding a User-Agent header to every
 * request. getAdapterBuilder returns a builder with only the endpoint and interceptor set, so
 * callers can add more settings before build. getService adds the error handler and creates the
 * service proxy, building a new adapter on every call.
 */
package com.sohu.auto.sohuauto.utils;

import com.sohu.auto.sohuauto.Constant;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

/**
 * Old-version Retrofit 1.x service factory: every request carries the app's User-Agent.
 */
public class NetworkUtil {

    static final RequestInterceptor HEADER_INTERCEPTOR = new RequestInterceptor() {
        @Override
        public void intercept(RequestFacade request) {
            String agent = System.getProperty("http.agent");
            // The header is the JVM's http.agent value, a space, then the app suffix; when the
            // property is unset, only the suffix is sent.
            request.addHeader("User-Agent", (agent == null ? "" : agent + " ") + Constant.USER_AGENT_SUFFIX);
        }
    };

    public static RestAdapter.Builder getAdapterBuilder(String endpoint) {
        return new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setRequestInterceptor(HEADER_INTERCEPTOR);
    }

    public static <T> T getService(Class<T> service, String endpoint, ErrorHandler errorHandler) {
        return getAdapterBuilder(endpoint).setErrorHandler(errorHandler).build().create(service);
    }
}
