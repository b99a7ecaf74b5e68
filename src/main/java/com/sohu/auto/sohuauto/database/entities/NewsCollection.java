/*
 * Holds the data for one saved news or video item: the owner user id, the news id, a type code and
 * the full News object. NewsCollectionDao stores it as one table row.
 */
package com.sohu.auto.sohuauto.database.entities;

import com.sohu.auto.sohuauto.entities.news.News;

/**
 * Favourite news/video (type is the news type).
 */
public class NewsCollection {

    /**
     * Primary key; null until NewsCollectionDao inserts the row and writes the row id back.
     */
    Long collectionId;
    Integer userId;
    Long newsId;
    Integer type;
    /**
     * Stored by NewsCollectionDao as JSON text, so reading returns a new News object rather than
     * the one saved.
     */
    News news;

    public NewsCollection() {
    }

    /**
     * Assigns all five fields as given, without validation.
     */
    public NewsCollection(Long collectionId, Integer userId, Long newsId, Integer type, News news) {
        this.collectionId = collectionId;
        this.userId = userId;
        this.newsId = newsId;
        this.type = type;
        this.news = news;
    }

    public Long getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(Long collectionId) {
        this.collectionId = collectionId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Long getNewsId() {
        return newsId;
    }

    public void setNewsId(Long newsId) {
        this.newsId = newsId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public News getNews() {
        return news;
    }

    public void setNews(News news) {
        this.news = news;
    }


}
