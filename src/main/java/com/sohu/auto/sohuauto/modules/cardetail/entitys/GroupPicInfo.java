/*
 * A picture with an id and a URL, kept in private fields behind getters and setters.
 */
package com.sohu.auto.sohuauto.modules.cardetail.entitys;

import com.sohu.auto.sohuauto.base.BaseEntity;

public class GroupPicInfo extends BaseEntity {
    private Long id;
    private String picUrl;

    /**
     * The id is a boxed Long, so it stays null until setid is called.
     */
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
