package com.sohu.auto.sohuauto.entities.news;

import org.parceler.Parcel;

/**
 * 旧版新闻实体: 字段与当前版 news.entity.news.News 相同 (由其继承而来), 另存入本地 NEWS 表.
 */
@Parcel
public class News extends com.sohu.auto.news.entity.news.News {

    public News() {
    }
}
