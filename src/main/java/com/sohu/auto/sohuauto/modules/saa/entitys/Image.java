package com.sohu.auto.sohuauto.modules.saa.entitys;

import com.sohu.auto.sohuauto.base.BaseEntity;

import org.parceler.Parcel;

/**
 * A picture in a post: picture id and address.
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
