/*
 * Maps a topic's detail JSON through Gson into a headline, lead, cover and a list of groups. Each
 * group holds a name and a list of feed items, and each item carries an id, title, author, cover
 * and publish time. All fields are private with getters only, so values come solely from
 * deserialization. Missing strings and lists stay null, and missing numbers stay 0.
 */
package com.sohu.auto.news.entity;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.base.entity.BaseEntity;

import java.util.List;

/**
 * 专题详情: 头图、标题、导语和各分组 tab
 */
public class TopicDetailModel extends BaseEntity {

    @SerializedName("headline")
    private String headline;

    /** 导语 */
    @SerializedName("lead")
    private String lead;

    @SerializedName("cover")
    private String cover;

    /**
     * Null when the JSON lacks group_list. SpecialTopicPresenter shows its empty state for both
     * null and an empty list.
     */
    @SerializedName("group_list")
    private List<TopicTabModel> group_list;

    public String getHeadline() {
        return headline;
    }

    public String getLead() {
        return lead;
    }

    public String getCover() {
        return cover;
    }

    public List<TopicTabModel> getGroup_list() {
        return group_list;
    }

    /**
     * 专题的一个分组(tab)
     */
    public static class TopicTabModel extends BaseEntity {

        @SerializedName("name")
        private String name;

        /**
         * This group's items. Null when data is absent, so callers iterating it must check first.
         */
        @SerializedName("data")
        private List<TopicTabFeedModel> data;

        public String getName() {
            return name;
        }

        public List<TopicTabFeedModel> getData() {
            return data;
        }
    }

    /**
     * 分组中的一篇资讯
     */
    public static class TopicTabFeedModel extends BaseEntity {

        /**
         * Held as a long, while other ids in this package such as media_id are ints.
         */
        @SerializedName("id")
        private long id;

        @SerializedName("title")
        private String title;

        @SerializedName("author")
        private String author;

        @SerializedName("cover")
        private String cover;

        /** 发布时间(毫秒) */
        @SerializedName("published_at")
        private long publishedAt;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }

        public String getCover() {
            return cover;
        }

        public long getPublishedAt() {
            return publishedAt;
        }
    }
}
