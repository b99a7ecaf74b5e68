/*
 * Gson model of a list item's comment count, which is public, and its upvote total and the user's
 * upvote state, which are read through getters.
 */
package com.sohu.auto.news.entity.home;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.base.entity.BaseEntity;

/**
 * 首页列表项的评论与点赞信息
 */
public class CommentInfo extends BaseEntity {

    /** 评论数 */
    @SerializedName("count")
    public int count;

    /**
     * Upvote total. It is 0 when the JSON lacks it.
     */
    @SerializedName("upvote")
    private int upvote;

    @SerializedName("upvoted")
    private boolean upvoted;

    public int getUpvote() {
        return upvote;
    }

    public boolean isUpvoted() {
        return upvoted;
    }
}
