/*
 * Describes one picture attached to a post: an id, a bucket, a prefix, its pixel size and a
 * thumbnail address, all held in public fields with getters and setters. It carries @Parcel, and
 * MinePicture$$Parcelable ships it through a Parcel as JSON.
 */
package com.sohu.auto.sohuauto.entities.myDynamic;

import org.parceler.Parcel;

/**
 * A picture in an activity item.
 */
@Parcel
public class MinePicture {

    public String id;
    public String bucket;
    public String prefix;
    /**
     * Height and width are primitive ints and read 0 when unset, so code that computes an aspect
     * ratio from them must not divide by a zero width.
     */
    public int height;
    public int width;
    public String thumbnailUrl;

    public MinePicture() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }


}
