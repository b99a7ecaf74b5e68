package com.sohu.auto.news.entity.news;

import bv.c_2;

import com.sohu.auto.base.entity.BaseEntity;

/**
 * Read-only topic stats: each field is filled from the JSON key named in its annotation, and no
 * setters are defined.
 */
public class DetailTopicInfoModel extends BaseEntity {

    @c_2(a = "agreeCount")
    private int agreeCount;
    @c_2(a = "agreed")
    private int agreed;
    @c_2(a = "clientId")
    private long clientId;
    @c_2(a = "replyCount")
    private int replyCount;
    @c_2(a = "topicId")
    private long topicId;
    @c_2(a = "userId")
    private long userId;

    public long getClientId() {
        return clientId;
    }

    public long getTopicId() {
        return topicId;
    }

    public long getUserId() {
        return userId;
    }

    public int getAgreed() {
        return agreed;
    }

    public int getAgreeCount() {
        return agreeCount;
    }

    public int getReplyCount() {
        return replyCount;
    }
}
