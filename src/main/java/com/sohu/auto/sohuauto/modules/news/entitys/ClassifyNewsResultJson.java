package com.sohu.auto.sohuauto.modules.news.entitys;

import com.sohu.auto.sohuauto.base.BaseEntity;
import com.sohu.auto.sohuauto.dal.entities.ClassifyNewsInfo;

import java.util.List;

/**
 * 分类资讯 (新车, 导购...) 列表一页的结果.
 */
public class ClassifyNewsResultJson extends BaseEntity {
    private List<ClassifyNewsInfo> newsList;

    public List<ClassifyNewsInfo> getNewsList() {
        return newsList;
    }
}
