package com.sohu.cyan.android.sdk.http.response;

import com.sohu.cyan.android.sdk.entity.Comment;

import java.util.ArrayList;

/**
 * A page of a topic's comments and the comment count.
 */
public class TopicCommentsResp extends CyanBaseResp {
    public int cmt_sum;
    public ArrayList<Comment> comments;
}
