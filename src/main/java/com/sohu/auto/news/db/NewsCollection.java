package com.sohu.auto.news.db;

import com.sohu.auto.news.entity.news.News;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * Locally saved favourite news/videos. type: 0, 1 news, 2 video; news is kept as JSON text in one column.
 */
@Entity
public class NewsCollection {

    @Id(autoincrement = true)
    private Long collectionId;

    private Long userId;

    private Long newsId;

    private Integer type;

    @Convert(converter = NewsConverter.class, columnType = String.class)
    private News news;

    @Generated(hash = 1433178141)
    public NewsCollection(Long collectionId, Long userId, Long newsId, Integer type, News news) {
        this.collectionId = collectionId;
        this.userId = userId;
        this.newsId = newsId;
        this.type = type;
        this.news = news;
    }

    @Generated(hash = 1906545541)
    public NewsCollection() {
    }

    public Long getCollectionId() {
        return this.collectionId;
    }

    public void setCollectionId(Long collectionId) {
        this.collectionId = collectionId;
    }

    public Long getUserId() {
        return this.userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getNewsId() {
        return this.newsId;
    }

    public void setNewsId(Long newsId) {
        this.newsId = newsId;
    }

    public Integer getType() {
        return this.type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public News getNews() {
        return this.news;
    }

    public void setNews(News news) {
        this.news = news;
    }

    /**
     * fav_type of the server's favourites API: type 2 is video, anything else news
     */
    public String getNewType() {
        return type != null && type == 2 ? "video" : "news";
    }
}
