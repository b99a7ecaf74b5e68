package com.sohu.auto.sohuauto.entities.news;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.sohuauto.database.entities.DaoSession;
import com.sohu.auto.sohuauto.entities.BaseEntity;

import org.parceler.Parcel;

import java.util.List;

/**
 * One item of the home feed: style decides the look; a single news item is in news, a column block's news in newsList.
 * In the local cache the news of newsList are tied to this item by dbID (NEWS.DB_ID = FEED._id).
 */
@Parcel
public class Feed extends BaseEntity {

    Long dbID;
    Long id;
    Integer style;
    @SerializedName("column_id")
    Integer columnId;
    @SerializedName("column_name")
    String columnName;
    News news;
    @SerializedName("news_list")
    List<News> newsList;

    /** Set by FeedDao when read from the database, for reading newsList on demand. */
    transient DaoSession daoSession;

    public Feed() {
    }

    public Long getDbID() {
        return dbID;
    }

    public void setDbID(Long dbID) {
        this.dbID = dbID;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getStyle() {
        return style;
    }

    public void setStyle(Integer style) {
        this.style = style;
    }

    public Integer getColumnId() {
        return columnId;
    }

    public void setColumnId(Integer columnId) {
        this.columnId = columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public News getNews() {
        return news;
    }

    public void setNews(News news) {
        this.news = news;
    }

    /**
     * Network data brings newsList directly; an item read from the database queries the NEWS table by dbID on first access.
     */
    public List<News> getNewsList() {
        if (newsList == null && daoSession != null && dbID != null) {
            List<News> list = daoSession.getNewsDao().queryBuilder()
                    .where(NewsDao.Properties.DbID.eq(dbID))
                    .list();
            synchronized (this) {
                if (newsList == null) {
                    newsList = list;
                }
            }
        }
        return newsList;
    }

    public void setNewsList(List<News> newsList) {
        this.newsList = newsList;
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
