/*
 * Adapts Volley to Gson. Volley calls parseNetworkResponse on its network thread to turn the raw
 * bytes into a T, then on success passes that object to deliverResponse, which forwards it to the
 * listener. Decoding and JSON failures come back as ParseError through the error listener given to
 * the constructor.
 */
package com.auto.sohu.obdlib.utils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Volley GET request whose JSON reply is turned by Gson into an object of the given class.
 */
public class GsonRequest<T> extends Request<T> {
    /**
     * No type adapters are registered, so Gson maps JSON keys onto the fields of T by field name.
     */
    private final Gson gson = new Gson();
    private final Class<T> clazz;
    private final Map<String, String> headers;
    private final Response.Listener<T> listener;

    /**
     * @param headers extra request headers, or null for none
     */
    public GsonRequest(String url, Class<T> clazz, Map<String, String> headers,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.clazz = clazz;
        this.headers = headers;
        this.listener = listener;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // With no headers given, Volley's default (an empty map) is used.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header. When the header names none, UTF-8 is
            // used, e.g. "application/json" decodes as UTF-8.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // The response's cache headers are passed along, so Volley's cache can keep this
            // reply.
            return Response.success(gson.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            // Malformed JSON, or JSON whose shape does not fit T, is reported as a ParseError
            // instead of a result.
            return Response.error(new ParseError(e));
        }
    }
}
