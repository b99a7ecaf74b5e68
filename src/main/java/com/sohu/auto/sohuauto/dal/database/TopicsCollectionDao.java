/*
 * Stores collected forum topics as a bounded list in the topicsCollection table through a
 * process-wide singleton, and every public method synchronizes on it. addTopic stamps collectTime
 * and skips topics already stored. Below Constant.LOCAL_CACHE_RECORD_COUNT it inserts; at the cap
 * it deletes the row with the smallest collectTime and inserts the new topic in one transaction.
 * The collectTime column, named by CREATE_TIME, orders the newest-first list and picks the row to
 * evict. Rows map to HotTopic by reflection in DBEntityHelper.
 */
package com.sohu.auto.sohuauto.dal.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.sohu.auto.sohuauto.Constant;
import com.sohu.auto.sohuauto.base.BaseEntityDao;
import com.sohu.auto.sohuauto.dal.database.helper.DBEntityHelper;
import com.sohu.auto.sohuauto.modules.saa.entitys.HotTopic;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题收藏的数据库操作
 */
public class TopicsCollectionDao extends BaseEntityDao {

	public static final String TOPICS_TABLE_NAME = "topicsCollection";

	public static final String CREATE_TIME = "collectTime";

	public static final String TOPIC_ID = "topicId";

	private static TopicsCollectionDao _instance;

	/**
	 * 私有构造方法
	 */
	private TopicsCollectionDao(Context context) {
		super(context);

	}

	/**
	 * 获取单例
	 * 
	 * @return
	 */
	public synchronized static TopicsCollectionDao getInstance(Context context) {
		// Later calls get the same instance; only the first context passed is used to build it.
		if (_instance == null) {
			_instance = new TopicsCollectionDao(context);
		}
		return _instance;
	}

	/**
	 * 新增收藏
	 * @return true:收藏成功,false:收藏失败
	 */
	public synchronized boolean addTopic(HotTopic topic) {
		boolean ok = false;

		SQLiteDatabase writeHelper = dbHelper.getReadableDatabase();
		// A topic whose topicId is already stored returns false and keeps its original
		// collectTime.
		HotTopic checkTopic = getTopicById(topic.topicId);
		if (checkTopic == null) {
			
			// The stamp goes on the caller's object before conversion, so the ContentValues carry
			// it.
			topic.collectTime = System.currentTimeMillis();
			ContentValues tempContentValues = DBEntityHelper.objectToContentValues(topic);
			
			// 先检查总数
			int count = getCollectionCount();
			// With a cap of N: at N-1 rows the topic is simply inserted; at N rows the eviction
			// branch keeps the table at N.
			if (count < Constant.LOCAL_CACHE_RECORD_COUNT) {
				writeHelper.insert(TOPICS_TABLE_NAME, null, tempContentValues);
				ok = true;
			} else {
				// 如果达到80，删除掉最旧的一条并插入最新的一条，需要组合在一个事务当中，否则中途失败，数据库额存储规则
				// 将受到影响
				HotTopic earliestRecord = getRecordOfEarliest();
				// The transaction makes the eviction and the insert succeed or roll back together.
				// If either throws, the oldest topic is not lost.
				writeHelper.beginTransaction();
				try {
					writeHelper.delete(TOPICS_TABLE_NAME, TOPIC_ID + "=?",
														new String[] { String.valueOf(earliestRecord.topicId) });
					writeHelper.insert(TOPICS_TABLE_NAME, null, tempContentValues);
					writeHelper.setTransactionSuccessful();
				} finally {
					writeHelper.endTransaction();
				}
				ok = true;
			}
		}
		return ok;
	}

	/**
	 * 通过TopicId查询
	 * 
	 * @param topicId
	 * @return
	 */
	public synchronized HotTopic getTopicById(String topicId) {
		SQLiteDatabase readHelper = dbHelper.getReadableDatabase();
		HotTopic topic = null;
		Cursor cursor = readHelper.query(TOPICS_TABLE_NAME, null,
																							TOPIC_ID + "=?",
																							new String[] { topicId },
																							null,
																							null,
																							null);
		try {
			if (cursor.moveToNext()) {
				topic = cursorToTopic(cursor);
			}
		} finally {
			cursor.close();
		}
		return topic;
	}

	/**
	 * 根据TopicId删除收藏
	 * 
	 * @param topicsId
	 * @return
	 */
	public synchronized Boolean deleteTopicsById(String topicsId) {
		SQLiteDatabase deletellper = dbHelper.getReadableDatabase();
		int count = deletellper.delete(TOPICS_TABLE_NAME, TOPIC_ID + "=?", new String[] { topicsId });
		// True only if a row with that topicId existed.
		return count > 0 ? true : false;
	}
	
	/**
	 * 删除所有收藏topics
	 * @return
	 */
	public synchronized Boolean deleteAllTopics() {
		SQLiteDatabase deletellper = dbHelper.getReadableDatabase();
		// Returns false when there was nothing to delete.
		int count = deletellper.delete(TOPICS_TABLE_NAME, null, null);
		return count > 0 ? true : false;
	}
	
	/**
	 * 获取收藏的话题列表
	 * 
	 * @return
	 */
	public synchronized List<HotTopic> getCollectedTopicsList() {

		List<HotTopic> topicsList = new ArrayList<HotTopic>();
		SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();

		// Most recently collected topics come first, because collectTime is set when the topic is
		// added.
		Cursor cursor = sqLiteDatabase.query(TOPICS_TABLE_NAME, null, null, null, null, null,
																				CREATE_TIME + " DESC");
		try {
			while (cursor.moveToNext()) {
				HotTopic topic = cursorToTopic(cursor);
				topicsList.add(topic);
			}
		} finally {
			cursor.close();
		}
		return topicsList;
	}

	/**
	 * 获取时间最早的一条记录
	 * 
	 * @return
	 */
	public synchronized HotTopic getRecordOfEarliest() {
		SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
		HotTopic topic = null;
		// Ascending collectTime puts the oldest collection first. An empty table yields null.
		Cursor cursor = sqLiteDatabase.query(TOPICS_TABLE_NAME, null, null, null, null, null, CREATE_TIME);
		try {
			if (cursor.moveToNext()) {
				topic = cursorToTopic(cursor);
			}
		} finally {
			cursor.close();
		}
		return topic;
	}

	/**
	 * 获取收藏总数
	 * 
	 * @return
	 */
	public synchronized Integer getCollectionCount() {
		Integer result = null;
		SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();

		// count(*) returns a single row even for an empty table, so the first row holds the total.
		Cursor cursor = sqLiteDatabase.query(	TOPICS_TABLE_NAME, new String[] { "count(*)" },
																								null,
																								null,
																								null,
																								null,
																								null);
		try {
			if (cursor.moveToNext()) {
				result = cursor.getInt(0);
			}
		} finally {
			cursor.close();
		}
		return result;
	}

	Gson gson = new Gson();

	/**
	 * 将Cursor 转换为Topic对象
	 * 
	 * @return
	 */
	private HotTopic cursorToTopic(Cursor cursor) {

		// Fields are filled by reflection from the row's columns, so HotTopic's fields must match
		// the table's column names.
		return DBEntityHelper.cursorToObject(cursor, HotTopic.class);
	}
}
