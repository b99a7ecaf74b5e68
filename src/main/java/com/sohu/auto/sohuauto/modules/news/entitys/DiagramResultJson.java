package com.sohu.auto.sohuauto.modules.news.entitys;

import com.sohu.auto.sohuauto.base.BaseEntity;

import java.util.List;

/**
 * One page of results of the picture set list.
 */
public class DiagramResultJson extends BaseEntity {
    private List<DiagramInfo> picGroupList;

    public List<DiagramInfo> getPicGroupList() {
        return picGroupList;
    }
}
