package com.sohu.cyan.android.sdk.http.response;

/**
 * The comment count of one article.
 */
public class TopicCountResp extends CyanBaseResp {
    public int count;
}
