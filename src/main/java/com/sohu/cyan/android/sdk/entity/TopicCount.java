package com.sohu.cyan.android.sdk.entity;

import java.io.Serializable;

/**
 * The comment count of one article.
 */
public class TopicCount implements Serializable {
    public int comments;
}
