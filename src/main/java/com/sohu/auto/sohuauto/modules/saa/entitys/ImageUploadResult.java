/*
 * Plain holder for an image upload reply: the image URL, an author flag kept as an int, and a PID,
 * each with a getter and setter.
 */
package com.sohu.auto.sohuauto.modules.saa.entitys;

import com.sohu.auto.sohuauto.base.BaseEntity;

public class ImageUploadResult extends BaseEntity {
    private String imgUrl;
    private int isAuthor;
    /**
     * The accessors are getPID and setPID, matching the upper-case field name.
     */
    private long PID;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getIsAuthor() {
        return isAuthor;
    }

    public void setIsAuthor(int isAuthor) {
        this.isAuthor = isAuthor;
    }

    public long getPID() {
        return PID;
    }

    public void setPID(long PID) {
        this.PID = PID;
    }
}
