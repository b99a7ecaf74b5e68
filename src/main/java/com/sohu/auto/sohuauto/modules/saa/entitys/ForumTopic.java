package com.sohu.auto.sohuauto.modules.saa.entitys;

import com.sohu.auto.sohuauto.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A post in the car club post list: title, author, post time, reply count, elite/top flags (1 for yes) and pictures.
 */
public class ForumTopic extends BaseEntity {
    private String topicId;
    private long barId;
    private String title;
    private String authorName;
    private long createTime;
    private int replyCount;
    private int isElite;
    private int isTop;
    private List<Image> pics = new ArrayList<>();

    public String getTopicId() {
        return topicId;
    }

    public long getBarId() {
        return barId;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthorName() {
        return authorName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public int getIsElite() {
        return isElite;
    }

    public int getIsTop() {
        return isTop;
    }

    /** Empty list when there are no pictures (also when the server gives no pics). */
    public List<Image> getPics() {
        if (pics == null) {
            pics = new ArrayList<>();
        }
        return pics;
    }
}
