package com.sohu.auto.news.entity;

import com.sohu.auto.base.entity.BaseEntity;

/**
 * 推荐关注的用户(列表中只作为整体传递)
 */
public class WatchItemModel extends BaseEntity {
}
