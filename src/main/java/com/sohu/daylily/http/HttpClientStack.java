/*
 * Sends a DaylilyRequest through an Apache HttpClient. POST parameters are form-encoded by the
 * HurlStack helper, so the request body is the same with either stack. The whole body and all
 * headers are then copied into a NetworkResponseEx for any status, leaving status checks to
 * BasicNetwork.
 */
package com.sohu.daylily.http;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * HttpStack on Apache HttpClient (for old platforms).
 */
public class HttpClientStack implements HttpStack {
    private final HttpClient mClient;

    public HttpClientStack(HttpClient client) {
        mClient = client;
    }

    @Override
    public NetworkResponseEx performRequest(DaylilyRequest request) throws IOException {
        HttpUriRequest httpRequest;
        if (request.getMethod() == DaylilyRequest.METHOD_POST) {
            HttpPost post = new HttpPost(request.getUrlWithQueryString());
            // encodeParams produces UTF-8 "k=v&k2=v2" bytes; the content type below declares the
            // same charset.
            ByteArrayEntity entity = new ByteArrayEntity(HurlStack.encodeParams(request.getPostParams()));
            entity.setContentType("application/x-www-form-urlencoded; charset=UTF-8");
            post.setEntity(entity);
            httpRequest = post;
        } else {
            httpRequest = new HttpGet(request.getUrlWithQueryString());
        }
        HttpResponse response = mClient.execute(httpRequest);
        // A response without an entity, such as a 204, gets an empty body instead of null.
        byte[] data = response.getEntity() == null ? new byte[0] : EntityUtils.toByteArray(response.getEntity());
        Map<String, String> headers = new HashMap<>();
        // Headers go into a HashMap, so when a name repeats, the value listed last wins.
        for (Header header : response.getAllHeaders()) {
            headers.put(header.getName(), header.getValue());
        }
        return new NetworkResponseEx(response.getStatusLine().getStatusCode(), data, headers);
    }
}
