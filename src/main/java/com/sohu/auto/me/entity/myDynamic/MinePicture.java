/*
 * Gson model for one image of a topic, annotated for Parceler so it can travel in an Android
 * Parcel; height and width stay zero when absent.
 */
package com.sohu.auto.me.entity.myDynamic;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class MinePicture
{

	@SerializedName("id")
	public String		id;

	@SerializedName("bucket")
	public String		bucket;
	@SerializedName("prefix")
	public String		prefix;
	@SerializedName("height")
	public int		height;
	@SerializedName("width")
	public int		width;
	@SerializedName("thumbnailUrl")
	public String	thumbnailUrl;

}
