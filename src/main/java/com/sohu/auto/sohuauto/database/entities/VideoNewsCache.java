/*
 * Row entity of the VIDEO_NEWS_CACHE table: a database key plus one News object, which
 * VideoNewsCacheDao stores as JSON text and parses back on read.
 */
package com.sohu.auto.sohuauto.database.entities;

import com.sohu.auto.sohuauto.entities.news.News;

/**
 * Video list cache.
 */
public class VideoNewsCache {

    /**
     * Null until the row is inserted, when VideoNewsCacheDao writes the new row id back here.
     */
    Long dbID;
    News news;

    public VideoNewsCache() {
    }

    public VideoNewsCache(Long dbID, News news) {
        this.dbID = dbID;
        this.news = news;
    }

    public Long getDbID() {
        return dbID;
    }

    public void setDbID(Long dbID) {
        this.dbID = dbID;
    }

    public News getNews() {
        return news;
    }

    public void setNews(News news) {
        this.news = news;
    }


}
