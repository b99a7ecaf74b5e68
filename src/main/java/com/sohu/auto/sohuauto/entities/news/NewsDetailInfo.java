package com.sohu.auto.sohuauto.entities.news;

import org.parceler.Parcel;

/**
 * Old-version news detail: the same as the current news.entity.news.NewsDetailInfo (inherited from it; ImgBean / VideoBean likewise).
 */
@Parcel
public class NewsDetailInfo extends com.sohu.auto.news.entity.news.NewsDetailInfo {
}
