/*
 * One picture in a picture set, holding its URL and caption text. AtlasImage$$Parcelable passes it
 * through a Parcel as JSON and keeps both fields.
 */
package com.sohu.auto.sohuauto.entities.news;

import com.sohu.auto.sohuauto.entities.BaseEntity;
import org.parceler.Parcel;

/**
 * One picture of a picture set with its caption.
 */
@Parcel
public class AtlasImage extends BaseEntity {

    public String url;
    public String desc;

    public AtlasImage() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }


}
