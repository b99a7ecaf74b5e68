/*
 * Holds a topic's engagement counters and ids as Gson reads them from JSON through the
 * SerializedName keys. It has getters only, so its values come solely from deserialization.
 */
package com.sohu.auto.news.entity.news;

import com.google.gson.annotations.SerializedName;

import com.sohu.auto.base.entity.BaseEntity;

public class DetailTopicInfoModel extends BaseEntity {

    @SerializedName("agreeCount")
    private int agreeCount;
    /**
     * This is an int rather than a boolean, so callers compare it to a number. A missing key
     * leaves it 0.
     */
    @SerializedName("agreed")
    private int agreed;
    @SerializedName("clientId")
    private long clientId;
    @SerializedName("replyCount")
    private int replyCount;
    @SerializedName("topicId")
    private long topicId;
    @SerializedName("userId")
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
