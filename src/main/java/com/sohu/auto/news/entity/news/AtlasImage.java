package com.sohu.auto.news.entity.news;

import com.sohu.auto.base.entity.BaseEntity;

/**
 * One picture of a picture set (only passed as a whole)
 */
public class AtlasImage extends BaseEntity {
}
