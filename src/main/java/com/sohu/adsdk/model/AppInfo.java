package com.sohu.adsdk.model;

/**
 * The app session a tracking report belongs to, sent as query parameters appended to the
 * tracking url (e.g. "&appid=x&sver=1").
 */
public class AppInfo {
    private final String query;

    public AppInfo(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }
}
