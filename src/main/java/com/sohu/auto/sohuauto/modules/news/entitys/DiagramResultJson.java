package com.sohu.auto.sohuauto.modules.news.entitys;

import com.sohu.auto.sohuauto.base.BaseEntity;

import java.util.List;

/**
 * 图集列表一页的结果.
 */
public class DiagramResultJson extends BaseEntity {
    private List<DiagramInfo> picGroupList;

    public List<DiagramInfo> getPicGroupList() {
        return picGroupList;
    }
}
