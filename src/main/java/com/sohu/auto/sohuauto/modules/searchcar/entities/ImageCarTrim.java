/*
 * Holds a trim's id, image count, name and year, all set by the constructor. Here year is a
 * String, unlike the int year in CarTrimBaseInfo.
 */
package com.sohu.auto.sohuauto.modules.searchcar.entities;

import com.sohu.auto.sohuauto.entities.BaseEntity;

public class ImageCarTrim extends BaseEntity {
    public long trimId;
    public long imageCount;
    public String trimName;
    public String year;

    public ImageCarTrim(long trimId, long imageCount, String trimName, String year) {
        super();
        this.trimId = trimId;
        this.imageCount = imageCount;
        this.trimName = trimName;
        this.year = year;
    }

}
