package com.sohu.cyan.android.sdk.http.response;

import com.sohu.cyan.android.sdk.entity.TopicCount;

import java.util.Map;

/**
 * Comment counts of several articles, by article id.
 */
public class TopicsCountResp extends CyanBaseResp {
    public Map<String, TopicCount> result;
}
