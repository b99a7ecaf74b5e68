package com.sohu.auto.base.push;

/**
 * Custom content of a push message (JSON of the custom field): actions decides which page opens
 * ("news" opens the news detail, "webview" opens a web page).
 */
public class PushData {

    /** "news" or "webview" */
    private String actions;

    /** News id (when actions is news) */
    private String id;

    /** News type: 0 article, 2 video */
    private Integer newsType;

    /** Web page address (when actions is webview) */
    private String url;

    public String getActions() {
        return actions;
    }

    public String getId() {
        return id;
    }

    public Integer getNewsType() {
        return newsType;
    }

    public String getUrl() {
        return url;
    }
}
