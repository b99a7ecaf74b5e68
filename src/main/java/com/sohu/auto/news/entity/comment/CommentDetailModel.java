package com.sohu.auto.news.entity.comment;

import bv.c_2;

import com.sohu.auto.base.entity.BaseEntity;
import com.sohu.auto.base.entity.Comment;

import java.util.List;

/**
 * 评论详情对象
 * 
 */
public class CommentDetailModel extends BaseEntity {

    /** 主评论 */
    @c_2(a = "parent")
    public Comment parentComment;

    /**
     * The field name and the annotation value differ. Renaming the field does not change the
     * annotation.
     */
    @c_2(a = "focus")
    public Comment topComment;

    /** 评论列表 */
    @c_2(a = "list")
    public List<Comment> list;

}
