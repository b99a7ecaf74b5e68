/*
 * Screens topic ids before they reach the shared topic-collection DAO. An empty id makes deletion
 * return false and lookup return null without touching the database. Adds and list reads pass
 * straight through to the DAO.
 */
package com.sohu.auto.sohuauto.dal.database;

import android.content.Context;

import com.sohu.auto.sohuauto.modules.saa.entitys.HotTopic;
import com.sohu.auto.sohuauto.utils.StringUtils;

import java.util.List;

public class CollectionTopicsManager {
	private TopicsCollectionDao mTopicsCollectionDao;

	/**
	 * Every instance shares the one DAO from TopicsCollectionDao.getInstance, so all collection
	 * state lives there and not in this object.
	 */
	public CollectionTopicsManager(Context context, String deviceId, String installationId) {
		mTopicsCollectionDao = TopicsCollectionDao.getInstance(context);
	}

	public CollectionTopicsManager(Context context) {
		this(context, null, null);
	}

	public boolean addTopic(HotTopic topic) {
		return mTopicsCollectionDao.addTopic(topic);
	}

	public boolean deleteTopicsById(String topicId) {
		return StringUtils.isEmpty(topicId) ? false : mTopicsCollectionDao.deleteTopicsById(topicId);
	}

	public HotTopic getTopicById(String topicId) {
		return StringUtils.isEmpty(topicId) ? null : mTopicsCollectionDao.getTopicById(topicId);
	}

	public List<HotTopic> getCollectedTopicsList() {
		return mTopicsCollectionDao.getCollectedTopicsList();
	}
}
