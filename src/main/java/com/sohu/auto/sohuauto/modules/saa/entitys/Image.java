package com.sohu.auto.sohuauto.modules.saa.entitys;

import com.sohu.auto.sohuauto.base.BaseEntity;

import org.parceler.Parcel;

/**
 * 帖子里的一张图片: 图片 id 与地址.
 */
@Parcel
public class Image extends BaseEntity {
    public int pid;
    public String url;

    public int getPid() {
        return pid;
    }

    public String getUrl() {
        return url;
    }
}
