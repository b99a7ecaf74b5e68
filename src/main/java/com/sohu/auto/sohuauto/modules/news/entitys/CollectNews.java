/*
 * Pairs a News item with an author id and a collect time.
 */
package com.sohu.auto.sohuauto.modules.news.entitys;

import com.sohu.auto.sohuauto.base.BaseEntity;

public class CollectNews extends BaseEntity {

    public Long authorId;
    public Long collectTime;
    public News news;
}
