/*
 * Maps a saved post draft onto the NewTopicCache table through the Table and Column annotations,
 * with a getter and a setter for each column.
 */
package com.sohu.auto.sohuauto.modules.saa.entitys;

import com.sohu.auto.sohuauto.dal.database.annotation.Column;
import com.sohu.auto.sohuauto.dal.database.annotation.Table;

/**
 * Post draft: forum, title, content, saved time and author (-1 when not logged in). Column names match the NewTopicCache table.
 */
@Table("NewTopicCache")
public class NewForumTopic {
    /**
     * The column is spelled forumID while the field is forumId. The annotation string, not the
     * field name, has to match the table column, so renaming the field alone does not change the
     * mapping.
     */
    @Column("forumID")
    public long forumId;
    @Column("title")
    public String title;
    @Column("content")
    public String content;
    /**
     * createTime and authorId are primitives, so a draft that was never filled holds 0 in both
     * rather than null.
     */
    @Column("createTime")
    public long createTime;
    @Column("authorId")
    public long authorId;

    public long getForumId() {
        return forumId;
    }

    public void setForumId(long forumId) {
        this.forumId = forumId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getAuthorId() {
        return authorId;
    }

    public void setAuthorId(long authorId) {
        this.authorId = authorId;
    }
}
