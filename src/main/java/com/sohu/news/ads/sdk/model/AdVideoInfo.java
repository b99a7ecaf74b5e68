package com.sohu.news.ads.sdk.model;

/**
 * A downloaded ad video: where its file is.
 */
public class AdVideoInfo {
    private final String path;

    public AdVideoInfo(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
