package com.sohu.auto.news.comment;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.base.entity.BaseEntity;
import com.sohu.auto.base.entity.Comment;

import java.util.List;

/**
 * Comment list
 */
public class CommentListResponse extends BaseEntity {

    /** Total number of comments */
    @SerializedName("total_size")
    public int totalSize;

    /** Likes of the topic */
    @SerializedName("agree_count")
    public int agreeCount;

    /** Comments of this page */
    @SerializedName("list")
    public List<Comment> list;
}
