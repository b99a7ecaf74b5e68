/*
 * Plain article record. Gson maps the snake_case JSON keys to the fields, and @Parcel marks it for
 * the Article$$Parcelable wrapper.
 */
package com.sohu.auto.driverhelperlib.entity;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel(parcelsIndex = false)
public class Article {
	
    public String cover;
    @SerializedName("actived_at")
    public long activedAt;
    @SerializedName("share_content")
    public String shareContent;
    @SerializedName("actived_at_desc")
    public String activedAtDesc;
    public String link;
    public Integer id;
    public String tag;
    public String title;
}
