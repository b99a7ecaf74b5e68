/*
 * Image metadata record with dimensions, storage fields and a thumbnail URL, made parcelable by
 * Parceler through Image$$Parcelable.
 */
package com.sohu.auto.sohuauto.entities.forum;

import com.sohu.auto.sohuauto.entities.BaseEntity;

import org.parceler.Parcel;

@Parcel
public class Image extends BaseEntity {

	public String bucket;

	public String prefix;

	public Integer width;

	public String id;

	public String fileExt;

	public Integer height;
	
	public String thumbnailUrl;
}
