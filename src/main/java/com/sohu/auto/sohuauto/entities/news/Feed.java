package com.sohu.auto.sohuauto.entities.news;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.sohuauto.database.entities.DaoSession;
import com.sohu.auto.sohuauto.entities.BaseEntity;

import org.parceler.Parcel;

import java.util.List;

/**
 * 首页信息流的一项: style 决定样式, 单条新闻在 news, 专栏块的新闻在 newsList.
 * 本地缓存时 newsList 的新闻以 dbID 关联到这一项 (NEWS.DB_ID = FEED._id).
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

    /** 从库里读出时由 FeedDao 设置, 用来按需读出 newsList. */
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
     * 网络数据直接带 newsList; 从库里读出的一项第一次取时按 dbID 查 NEWS 表.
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
