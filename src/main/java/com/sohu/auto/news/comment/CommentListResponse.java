package com.sohu.auto.news.comment;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.base.entity.BaseEntity;
import com.sohu.auto.base.entity.Comment;

import java.util.List;

/**
 * 评论列表
 */
public class CommentListResponse extends BaseEntity {

    /** 评论总数 */
    @SerializedName("total_size")
    public int totalSize;

    /** 话题获赞数 */
    @SerializedName("agree_count")
    public int agreeCount;

    /** 本页评论 */
    @SerializedName("list")
    public List<Comment> list;
}
