/*
 * News item that Gson fills from JSON through @SerializedName and that DBEntityHelper persists
 * through @Column. Its @Table value gives NewsCache as the table name used by createTable. Only
 * the fields declared here become columns, not those of BaseEntity. The long fields get declared
 * type long and the String fields get TEXT.
 */
package com.sohu.auto.sohuauto.dal.entities;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.sohuauto.base.BaseEntity;
import com.sohu.auto.sohuauto.dal.database.annotation.Column;
import com.sohu.auto.sohuauto.dal.database.annotation.Table;

@Table("NewsCache")
public class ClassifyNewsInfo extends BaseEntity{
	
	@SerializedName("cmsId")
	@Column("cmsId")
	private long cmsId;
	@SerializedName("cmsParentName")
	@Column("cmsParentName")
	private String cmsParentName;
	/**
	 * The JSON key is createdAt but the column is createAt, so SQL against this table must use
	 * createAt.
	 */
	@SerializedName("createdAt")
	@Column("createAt")
	private long createdAt;
	@SerializedName("csUrl")
	@Column("csUrl")
	private String csUrl;//文章url
	@SerializedName("picUrl")
	@Column("picUrl")
	private String picUrl;
	@SerializedName("title")
	@Column("title")
	private String title;
	@Column("commentCount")
	private long commentCount;
	@Column("author")
	private String author;
	
	public long getCmsId() {
		return cmsId;
	}
	public void setCmsId(long cmsId) {
		this.cmsId = cmsId;
	}
	public String getCmsParentName() {
		return cmsParentName;
	}
	public void setCmsParentName(String cmsParentName) {
		this.cmsParentName = cmsParentName;
	}
	public long getCreatedAt() {
		return createdAt;
	}
	public void setCreatedAt(long createdAt) {
		this.createdAt = createdAt;
	}
	public String getCsUrl() {
		return csUrl;
	}
	public void setCsUrl(String csUrl) {
		this.csUrl = csUrl;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public long getCommentCount() {
		return commentCount;
	}
	public void setCommentCount(long commentCount) {
		this.commentCount = commentCount;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	
	

}
