/*
 * Holds one page of posts, together with the page and post totals.
 */
package com.sohu.auto.sohuauto.modules.saa.entitys;

import com.sohu.auto.sohuauto.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a car forum's post list: posts, total pages and total posts.
 */
public class ForumTopicListResult extends BaseEntity {
    private List<ForumTopic> threads = new ArrayList<>();
    private int totalPage;
    private int topicCount;

    /**
     * The field can still be set to null by whatever fills the object. The getter then stores an
     * empty list and returns it, so callers can loop over the result without a null check.
     */
    public List<ForumTopic> getThreads() {
        if (threads == null) {
            threads = new ArrayList<>();
        }
        return threads;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTopicCount() {
        return topicCount;
    }

    public void setTopicCount(int topicCount) {
        this.topicCount = topicCount;
    }
}
