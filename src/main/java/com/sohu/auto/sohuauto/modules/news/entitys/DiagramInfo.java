package com.sohu.auto.sohuauto.modules.news.entitys;

import com.sohu.auto.sohuauto.base.BaseEntity;

/**
 * One item of the picture set list: set id (also the lastId for paging), name, picture count and cover.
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
