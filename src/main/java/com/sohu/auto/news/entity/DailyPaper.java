package com.sohu.auto.news.entity;

import bv.c_2;

import com.sohu.auto.base.entity.BaseEntity;

/**
 * All fields are boxed, so an absent value reads as null. Unboxing one into a primitive throws
 * NullPointerException.
 */
public class DailyPaper extends BaseEntity {
	
	@c_2(a="id")
	public Long id;
	
    @c_2(a="newsId")
    public Long newsId;
	
    @c_2(a="newsIdStr")
    public String newsIdStr;
	
	@c_2(a="type")
	public Integer type;
	
	@c_2(a="title")
	public String title;

	@c_2(a="imageUrl")
	public String imageUrl;

	@c_2(a="tag")
	public String tag;

	@c_2(a="url")
	public String url;

	@c_2(a="timestamp")
	public Long timestamp;
	
	@c_2(a="sortIndex")
	public Integer sortIndex;
	
	@c_2(a="videoId")
	public Long videoId;
	
    @c_2(a="videoIdStr")
    public String videoIdStr;
    
    @c_2(a="schemaUrl")
    public String schemaUrl;
}
