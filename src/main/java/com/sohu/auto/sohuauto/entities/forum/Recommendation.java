/*
 * Holds a section, a refresh time and a topic list that Gson fills from the JSON key
 * topicModelViews.
 */
package com.sohu.auto.sohuauto.entities.forum;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Recommendation {

	@SerializedName("topicModelViews")
	public List<Topic> topics;
	public Integer section;
	
	public Long refreshTIme;
}
