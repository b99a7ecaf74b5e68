package com.sohu.auto.sohuauto.modules.news.entitys;

import com.sohu.auto.sohuauto.base.BaseEntity;
import com.sohu.auto.sohuauto.dal.entities.ClassifyNewsInfo;

import java.util.List;

/**
 * One page of results of a news category (new cars, buying guides...) list.
 */
public class ClassifyNewsResultJson extends BaseEntity {
    private List<ClassifyNewsInfo> newsList;

    public List<ClassifyNewsInfo> getNewsList() {
        return newsList;
    }
}
