/*
 * Comment data model filled from JSON, where the JSON key id maps to commentId and subReplies
 * nests further Comment objects.
 */
package com.sohu.auto.base.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 评论实体类
 *
 */
public class Comment implements Cloneable {
    /**评论ID**/
    @SerializedName("id")
    public long commentId;
    /**被回复对象ID**/
    public long toUserId;
    /**回复此评论的用户ID**/
    public int createUserId;
    /**评论的用户名**/
    public String createUserName;
    /**评论所在的城市**/
    public String city;
    /**被回复对象名称**/
    public String toUserName;
    /**评论内容**/
    public String content;
    /** 子评论回复总数  当前只返回子评论前两条数据 */
    public int subReplyTotalNum;
    /**评论所在的ip**/
    public String ip;
    /**评论的创建时间**/
    public long createTime;
    /**评论所属的文章的ID**/
    public long parentId;
    /**被回复对象头像**/
    public String figureUrl;
    /**被回复对象ID**/
    public long toReplyId;
    /**是否已经点赞，1否，0是 **/
    public int agreed;
    /**当前文章的点赞数**/
    public int agreeCount;
    /** 子回复列表 */
    public List<Comment> subReplies;

    @Override
    public Comment clone() {
        // Object.clone makes a shallow copy, so the copy shares the same subReplies list and
        // strings with the original. A change to one reply list shows in both. The method returns
        // null only if cloning throws.
        Comment copy = null;
        try {
            copy = (Comment) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return copy;
    }

}
