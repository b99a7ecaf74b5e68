package com.sohu.cyan.android.sdk.http.response;

import com.sohu.cyan.android.sdk.entity.Comment;

import java.util.ArrayList;

/**
 * An article's topic: its id, comment count, latest and hot comments.
 */
public class TopicLoadResp extends CyanBaseResp {
    public long topic_id;
    public int cmt_sum;
    public ArrayList<Comment> comments;
}
