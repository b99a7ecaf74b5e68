package com.sohu.auto.sohuauto.entities.news;

/**
 * 旧版详情模板: 同当前版 news.entity.news.NewsDetailTemplate, 由其继承而来.
 */
public class NewsDetailTemplate extends com.sohu.auto.news.entity.news.NewsDetailTemplate {
}
