package com.sohu.daylily.http;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request of the daylily http managers: a GET of a url (query included), or a POST of form
 * parameters. It can be cancelled while it waits or runs.
 */
public class DaylilyRequest {
    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;

    private final String url;
    private final int method;
    private final Map<String, String> postParams;
    private String cachePath;
    private volatile boolean canceled;

    public DaylilyRequest(String url) {
        this.url = url;
        this.method = METHOD_GET;
        this.postParams = Collections.emptyMap();
    }

    public DaylilyRequest(String url, Map<String, String> postParams) {
        this.url = url;
        this.method = METHOD_POST;
        this.postParams = new LinkedHashMap<>(postParams);
    }

    public int getMethod() {
        return method;
    }

    public Map<String, String> getPostParams() {
        return postParams;
    }

    /** The url with its query. */
    public String getUrlWithQueryString() {
        return url;
    }

    /** The key the response is cached under. */
    public String getCacheKey() {
        return url;
    }

    /** A file the response is kept in instead of the cache folder, or null. */
    public String getCachePath() {
        return cachePath;
    }

    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public String toString() {
        return url;
    }
}
