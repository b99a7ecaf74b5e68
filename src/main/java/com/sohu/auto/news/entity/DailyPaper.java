/*
 * A Gson-mapped feed record, with each field bound to the JSON key of the same name. All fields
 * are boxed or String types, so a key missing from the response leaves that field null rather than
 * zero. Ids come both as numbers and in string form (newsIdStr, videoIdStr).
 */
package com.sohu.auto.news.entity;

import com.google.gson.annotations.SerializedName;

import com.sohu.auto.base.entity.BaseEntity;

public class DailyPaper extends BaseEntity {
	
	@SerializedName("id")
	public Long id;
	
    @SerializedName("newsId")
    public Long newsId;
	
    @SerializedName("newsIdStr")
    public String newsIdStr;
	
	@SerializedName("type")
	public Integer type;
	
	@SerializedName("title")
	public String title;

	@SerializedName("imageUrl")
	public String imageUrl;

	@SerializedName("tag")
	public String tag;

	@SerializedName("url")
	public String url;

	@SerializedName("timestamp")
	public Long timestamp;
	
	@SerializedName("sortIndex")
	public Integer sortIndex;
	
	@SerializedName("videoId")
	public Long videoId;
	
    @SerializedName("videoIdStr")
    public String videoIdStr;
    
    @SerializedName("schemaUrl")
    public String schemaUrl;
}
