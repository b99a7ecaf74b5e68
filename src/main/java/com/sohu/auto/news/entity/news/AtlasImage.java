package com.sohu.auto.news.entity.news;

import com.sohu.auto.base.entity.BaseEntity;

/**
 * 组图中的一张图片(只作为整体传递)
 */
public class AtlasImage extends BaseEntity {
}
