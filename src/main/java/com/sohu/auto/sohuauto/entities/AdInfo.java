/*
 * Holds three strings for Gson: picUrl comes from JSON key image, url from url, and localPath
 * keeps its own name.
 */
package com.sohu.auto.sohuauto.entities;

import com.google.gson.annotations.SerializedName;

public class AdInfo extends BaseEntity {
	public String localPath;
	@SerializedName("image")
	public String picUrl;
	@SerializedName("url")
	public String url;
}
