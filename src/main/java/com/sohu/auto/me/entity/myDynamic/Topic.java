/*
 * Gson model for one posted topic: its text, comment and like counts, a time kept as a plain
 * string, and its images as MinePicture entries.
 */
package com.sohu.auto.me.entity.myDynamic;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Topic
{

	@SerializedName("id")
	public String				id;
	@SerializedName("content")
	public String				content;
	@SerializedName("commentCount")
	public int					commentCount;
	@SerializedName("likeCount")
	public int					likeCount;
	@SerializedName("time")
	public String				time;
	@SerializedName("imageList")
	public List<MinePicture>	imageList;

}
