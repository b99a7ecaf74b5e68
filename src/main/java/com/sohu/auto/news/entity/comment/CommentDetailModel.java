/*
 * A Gson-mapped comment detail: the parent comment, one highlighted comment read from the focus
 * key, and the list of comments.
 */
package com.sohu.auto.news.entity.comment;

import com.google.gson.annotations.SerializedName;

import com.sohu.auto.base.entity.BaseEntity;
import com.sohu.auto.base.entity.Comment;

import java.util.List;

/**
 * 评论详情对象
 * 
 */
public class CommentDetailModel extends BaseEntity {

    /** 主评论 */
    @SerializedName("parent")
    public Comment parentComment;

    @SerializedName("focus")
    public Comment topComment;

    /** 评论列表 */
    @SerializedName("list")
    public List<Comment> list;

}
