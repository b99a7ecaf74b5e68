/*
 * One trim in an image list: trim id, number of images, name and year.
 */
package com.sohu.auto.sohuauto.modules.cardetail.entitys;

import com.sohu.auto.sohuauto.base.BaseEntity;

public class ImageCarTrim extends BaseEntity {
    public long trimId;
    public long imageCount;
    public String trimName;
    public String year;

    /**
     * Sets all four fields from the arguments. year stays a String and is never checked as a
     * number.
     */
    public ImageCarTrim(long trimId, long imageCount, String trimName, String year) {
        this.trimId = trimId;
        this.imageCount = imageCount;
        this.trimName = trimName;
        this.year = year;
    }
}
