/*
 * Holds one row of COLUMN_NEWS_CACHE as ColumnNewsCacheDao reads and writes it: a nullable row
 * key, a column id and a News object that the DAO stores as text.
 */
package com.sohu.auto.sohuauto.database.entities;

import com.sohu.auto.sohuauto.entities.news.News;

public class ColumnNewsCache {

    private Long dbID;
    private Integer columnId;
    private News news;

    public ColumnNewsCache(Long dbID, Integer columnId, News news) {
        this.dbID = dbID;
        this.columnId = columnId;
        this.news = news;
    }

    /**
     * Leaves every field null; ColumnNewsCacheDao creates rows through the three-argument
     * constructor instead.
     */
    public ColumnNewsCache(){

    }

    public Long getDbID() {
        return dbID;
    }

    public void setDbID(Long dbID) {
        this.dbID = dbID;
    }

    public Integer getColumnId() {
        return columnId;
    }

    public void setColumnId(Integer columnId) {
        this.columnId = columnId;
    }

    public News getNews() {
        return news;
    }

    public void setNews(News news) {
        this.news = news;
    }
}
