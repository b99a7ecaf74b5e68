/*
 * Promotion carousel record with a local database key, a server id, a title, an image and a link.
 * BannerActivityDao maps it to the BANNER_ACTIVITY table. BannerDao also stores it inside a Banner
 * row as JSON, and BannerActivity$$Parcelable sends it through a Parcel.
 */
package com.sohu.auto.sohuauto.entities.news;

import com.sohu.auto.sohuauto.entities.BaseEntity;
import org.parceler.Parcel;

/**
 * Promotion carousel picture: picture and link.
 */
@Parcel
public class BannerActivity extends BaseEntity {

    /**
     * Local row key, null until BannerActivityDao inserts the entity, and separate from id below.
     */
    Long dbID;
    Long id;
    String title;
    String image;
    String link;

    public BannerActivity() {
    }

    public BannerActivity(Long dbID, Long id, String title, String image, String link) {
        this.dbID = dbID;
        this.id = id;
        this.title = title;
        this.image = image;
        this.link = link;
    }

    public Long getDbID() {
        return dbID;
    }

    public void setDbID(Long dbID) {
        this.dbID = dbID;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }


}
