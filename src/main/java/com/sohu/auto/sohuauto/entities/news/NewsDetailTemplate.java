package com.sohu.auto.sohuauto.entities.news;

/**
 * Old-version detail template: the same as the current news.entity.news.NewsDetailTemplate, inherited from it.
 */
public class NewsDetailTemplate extends com.sohu.auto.news.entity.news.NewsDetailTemplate {
}
