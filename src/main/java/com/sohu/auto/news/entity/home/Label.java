package com.sohu.auto.news.entity.home;

import com.sohu.auto.base.entity.BaseEntity;

/**
 * 首页列表模型中的标签(只作为整体传递)
 */
public class Label extends BaseEntity {
}
