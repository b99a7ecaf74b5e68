package com.sohu.auto.sohuauto.modules.saa.entitys;

import com.sohu.auto.sohuauto.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 车友会帖子列表里的一个帖子: 标题, 作者, 发帖时间, 回复数, 精华/置顶标记 (1 为是) 与图片.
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

    /** 无图片时为空列表 (服务端不给 pics 时也是). */
    public List<Image> getPics() {
        if (pics == null) {
            pics = new ArrayList<>();
        }
        return pics;
    }
}
