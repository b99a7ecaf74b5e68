package com.sohu.auto.sohuauto.entities.news;

import org.parceler.Parcel;

/**
 * 旧版新闻详情: 同当前版 news.entity.news.NewsDetailInfo (由其继承而来; ImgBean / VideoBean 亦同).
 */
@Parcel
public class NewsDetailInfo extends com.sohu.auto.news.entity.news.NewsDetailInfo {
}
