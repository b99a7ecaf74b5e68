/*
 * Wraps one public, directly assignable list of picture detail items.
 */
package com.sohu.auto.news.entity;

import com.sohu.auto.base.entity.BaseEntity;

import java.util.List;

/**
 * 传给大图页的图片列表(经路由以 JSON 传递)
 */
public class PicList extends BaseEntity {

    public List<PicDetailItem> outPicItems;
}
