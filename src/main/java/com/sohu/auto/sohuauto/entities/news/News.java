package com.sohu.auto.sohuauto.entities.news;

import org.parceler.Parcel;

/**
 * Old-version news entity: fields the same as the current news.entity.news.News (inherited from it), also stored in the local NEWS table.
 */
@Parcel
public class News extends com.sohu.auto.news.entity.news.News {

    public News() {
    }
}
