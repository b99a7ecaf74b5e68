/*
 * Holds a picture's boxed Long id and its URL behind getters and setters. The id accessors are
 * spelled getid and setid.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entities;

import com.sohu.auto.sohuauto.entities.BaseEntity;

public class GroupPicInfo extends BaseEntity {

    private Long id;

    private String picUrl;

    public Long getid() {
        return id;
    }

    public void setid(Long id) {
        this.id = id;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
