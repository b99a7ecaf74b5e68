package com.sohu.auto.sohuauto.modules.news.entitys;

import com.sohu.auto.sohuauto.base.BaseEntity;

/**
 * 图集列表的一项: 图集 id (也是翻页用的 lastId), 名称, 图片数与封面图.
 */
public class DiagramInfo extends BaseEntity {
    private long id;
    private String groupName;
    private int picNum;
    private String picUrl;

    public long getId() {
        return id;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getPicNum() {
        return picNum;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
