/*
 * Keeps one forum's profile in private fields that are reached through plain getters and setters.
 * The constructor sets every scalar field at once but leaves the sub-forum list null until
 * setSubClubList is called, and it logs a debug line on each call. Sub-forums are modelled by a
 * private inner class holding a name and two counts.
 */
package com.sohu.auto.sohuauto.modules.saa.entitys;

import com.sohu.auto.sohuauto.base.BaseEntity;
import com.sohu.auto.sohuauto.utils.LogUtil;

import java.util.List;

public class ForumInfo extends BaseEntity {
	
	private String barId;	//论坛ID
	private String barName;	//论坛名称
	private int memberCount;//成员数
	private int topicCount;	//帖子数
	private String parentUnion;//品牌名
	private String clubIntro;  //论坛介绍
	private String barUrl;//论坛url
	private long createTime;//创建时间
	private String logoUrl;//论坛logo地址
	private int isAuthorityClub;	//是否品牌认证，1品牌认证，0品牌非认证
	private String master;	//论坛版主
	private String miniMasters;//管理员
	
	private List<SubForum> subClubList;		//子论坛列表
	
	/**
	 * Arguments are stored exactly as given, with no checks; subClubList is not among them, so
	 * getSubClubList returns null until it is set.
	 */
	public ForumInfo(String barId, String barName, int memberCount,
			int topicCount, String parentUnion, String clubIntro, String barUrl,
			long createTime, String logoUrl, int isAuthorityClub,
			String master, String miniMasters) {
		super();
		this.barId = barId;
		this.barName = barName;
		this.memberCount = memberCount;
		this.topicCount = topicCount;
		this.parentUnion = parentUnion;
		this.clubIntro = clubIntro;
		this.barUrl = barUrl;
		this.createTime = createTime;
		this.logoUrl = logoUrl;
		this.isAuthorityClub = isAuthorityClub;
		this.master = master;
		this.miniMasters = miniMasters;
		// Writes a debug entry under the tag test every time an instance is built through this
		// constructor.
		LogUtil.d("test", "ForumInfo() constructor is only for test");
	}

	/**
	 * As a non-static inner class, every SubForum instance is tied to an enclosing ForumInfo.
	 */
	private class SubForum{
		private String barName;
		private int memberCount;
		private int topicCount;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes to it are seen by this object.
	 */
	public List<SubForum> getSubClubList() {
		return subClubList;
	}

	/**
	 * Replaces the reference outright; passing null clears the list.
	 */
	public void setSubClubList(List<SubForum> subClubList) {
		this.subClubList = subClubList;
	}

	public String getBarId() {
		return barId;
	}

	public void setBarId(String barId) {
		this.barId = barId;
	}

	public String getClubIntro() {
		return clubIntro;
	}

	public void setClubIntro(String clubIntro) {
		this.clubIntro = clubIntro;
	}

	public String getBarUrl() {
		return barUrl;
	}

	public void setBarUrl(String barUrl) {
		this.barUrl = barUrl;
	}

	public String getBarName() {
		return barName;
	}

	public void setBarName(String barName) {
		this.barName = barName;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	/**
	 * Returns the raw int flag rather than a boolean, so whatever value the constructor or setter
	 * received comes back unchanged.
	 */
	public int getIsAuthorityClub() {
		return isAuthorityClub;
	}

	public void setIsAuthorityClub(int isAuthorityClub) {
		this.isAuthorityClub = isAuthorityClub;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getMaster() {
		return master;
	}

	public void setMaster(String master) {
		this.master = master;
	}

	public int getMemberCount() {
		return memberCount;
	}

	public void setMemberCount(int memberCount) {
		this.memberCount = memberCount;
	}

	public String getMiniMasters() {
		return miniMasters;
	}

	public void setMiniMasters(String miniMasters) {
		this.miniMasters = miniMasters;
	}

	public String getParentUnion() {
		return parentUnion;
	}

	public void setParentUnion(String parentUnion) {
		this.parentUnion = parentUnion;
	}

	public int getTopicCount() {
		return topicCount;
	}

	public void setTopicCount(int topicCount) {
		this.topicCount = topicCount;
	}

}
