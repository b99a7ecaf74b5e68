/*
 * Holds one forum comment with its author and, through replyComment, the comment it answers, which
 * can nest further.
 */
package com.sohu.auto.sohuauto.entities.forum;

import com.sohu.auto.sohuauto.entities.BaseEntity;
import com.sohu.auto.sohuauto.entities.User;

import org.parceler.Parcel;

@Parcel
public class Comment
        extends BaseEntity {
    public String id;
    public String topicId;
    public boolean deleted;
    public Comment replyComment;

    public String time; //时间
    public User user;   //评论用户信息
    public String content; //评论内容

}
