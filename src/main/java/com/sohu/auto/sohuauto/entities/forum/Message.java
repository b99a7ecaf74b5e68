/*
 * Forum message record with topic, comment and reply fields and the related User;
 * Message$$Parcelable reads and writes these public fields directly.
 */
package com.sohu.auto.sohuauto.entities.forum;

import com.sohu.auto.sohuauto.entities.BaseEntity;
import com.sohu.auto.sohuauto.entities.User;

import org.parceler.Parcel;

@Parcel
public class Message extends BaseEntity {
	/**
	 * Because it is primitive, it defaults to 0 and is parcelled without a null flag.
	 */
	public int source;
	/**
	 * 话题内容
	 */
	public String topicContent;
	/**
	 * 回复人昵称
	 */
	public String replyNickname;
	public Integer type;
	public User user;
	/**
	 * 回复内容
	 */
	public String content;
	/**
	 * 评论ID
	 */
	public String commentId;
	/**
	 * 话题ID
	 */
	public String topicId;
	/**
	 * 消息ID
	 */
	public String id;
	/**
	 * 消息时间
	 */
	public String time;
	public int topicType;
}
