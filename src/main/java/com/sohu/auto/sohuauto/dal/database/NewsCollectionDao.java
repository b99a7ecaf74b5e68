/*
 * Stores collected news articles as a bounded list in the newsCollection table through a
 * process-wide singleton, and every public method synchronizes on it. addNews ignores an article
 * whose id is already stored. Below Constant.LOCAL_CACHE_RECORD_COUNT it inserts; at the cap it
 * deletes the row with the smallest collectTime and inserts the new one in one transaction, so
 * adding through addNews keeps the row count at the cap. newsToContentValues stamps collectTime on
 * insertion, and that stamp drives both the newest-first listing and the choice of row to evict.
 * Rows map to News objects by reflection in DBEntityHelper.
 */
package com.sohu.auto.sohuauto.dal.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sohu.auto.sohuauto.Constant;
import com.sohu.auto.sohuauto.base.BaseEntityDao;
import com.sohu.auto.sohuauto.dal.database.helper.DBEntityHelper;
import com.sohu.auto.sohuauto.modules.news.entitys.News;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 文章收藏的数据库操作
 */
public class NewsCollectionDao extends BaseEntityDao {

	public static final String NEWS_TABLE_NAME = "newsCollection";

	public static final String NEWS_COLLECT_TIME = "collectTime";

	public static final String NEWS_ID = "newsId";

	private static NewsCollectionDao _instance;

	/**
	 * 私有构造方法
	 */
	private NewsCollectionDao(Context context) {
		super(context);
	}

	/**
	 * 获取单例
	 * 
	 * @return
	 */
	public synchronized static NewsCollectionDao getInstance(Context context) {
		// Only the first caller's context reaches the constructor; contexts passed on later calls
		// are ignored.
		if (_instance == null) {
			_instance = new NewsCollectionDao(context);
		}
		return _instance;
	}

	/**
	 * 新增收藏
	 * 
	 */
	public synchronized boolean addNews(News news) {
		boolean ok = false;

		SQLiteDatabase writeHelper = dbHelper.getReadableDatabase();
		// An article already collected returns false and keeps its original collectTime.
		News checkNews = getNewsByNewsId(news.id);
		if (checkNews == null) {
			// 先检查总数
			int count = getCollectionCount();
			// With a cap of N and N rows stored, N < N fails and the eviction branch runs instead,
			// so the table stays at N rows.
			if (count < Constant.LOCAL_CACHE_RECORD_COUNT) {
				writeHelper.insert(NEWS_TABLE_NAME, null, newsToContentValues(news));
				ok = true;
			} else {
				// 如果达到80，删除掉最旧的一条并插入最新的一条，需要组合在一个事务当中，否则中途失败，数据库额存储规则
				// 将受到影响
				News earliestRecord = getRecordOfEarliest();
				// Grouping the delete and the insert means that if either throws, endTransaction
				// runs without the success mark and rolls both back, leaving the old row in place.
				writeHelper.beginTransaction();
				try {
					writeHelper.delete(NEWS_TABLE_NAME, NEWS_ID + "=?",
														new String[] { String.valueOf(earliestRecord.id) });
					writeHelper.insert(NEWS_TABLE_NAME, null, newsToContentValues(news));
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
	 * 通过NewsId查询
	 * 
	 * @param newsId
	 * @return
	 */
	public synchronized News getNewsByNewsId(String newsId) {
		SQLiteDatabase readHelper = dbHelper.getReadableDatabase();
		News news = null;
		Cursor cursor = readHelper.query(NEWS_TABLE_NAME, null, NEWS_ID + "=?",
																				new String[] { newsId },
																				null, null,
																				null);
		try {
			if (cursor.moveToNext()) {
				news = cursorToNews(cursor);
			}
		} finally {
			cursor.close();
		}
		return news;
	}

	/**
	 * 根据NewsId删除收藏
	 * 
	 * @param newsId
	 * @return
	 */
	public synchronized Boolean deleteNewsById(String newsId) {
		SQLiteDatabase deletellper = dbHelper.getReadableDatabase();
		int count = deletellper.delete(NEWS_TABLE_NAME, NEWS_ID + "=?", new String[] { newsId });
		// True only if a row with that id existed.
		return count > 0 ? true : false;
	}
	
	/**
	 * 删除所有新闻收藏
	 * @return
	 */
	public synchronized Boolean deleteAllNews() {
		SQLiteDatabase deletellper = dbHelper.getReadableDatabase();
		// Returns false when the table was already empty.
		int count = deletellper.delete(NEWS_TABLE_NAME, null, null);
		return count > 0 ? true : false;
	}
	
	/**
	 * 获取收藏的新闻列表
	 * 
	 * @return
	 */
	public synchronized List<News> getCollectedNewsList() {

		List<News> newsList = new ArrayList<News>();
		SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();

		// collectTime is stamped at insertion, so descending order lists the most recently
		// collected article first.
		Cursor cursor = sqLiteDatabase.query(NEWS_TABLE_NAME, null, null, null, null, null,
																				NEWS_COLLECT_TIME + " DESC");
		try {
			while (cursor.moveToNext()) {
				News news = cursorToNews(cursor);
				newsList.add(news);
			}
		} finally {
			cursor.close();
		}
		return newsList;
	}

	/**
	 * 获取时间最早的一条记录
	 * 
	 * @return
	 */
	public synchronized News getRecordOfEarliest() {
		SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
		News news = null;
		// Ascending collectTime makes the first row the oldest collection. An empty table yields
		// null.
		Cursor cursor = sqLiteDatabase.query(NEWS_TABLE_NAME, null, null, null, null, null,
																				NEWS_COLLECT_TIME);
		try {
			if (cursor.moveToNext()) {
				news = cursorToNews(cursor);
			}
		} finally {
			cursor.close();
		}
		return news;
	}

	/**
	 * 获取收藏总数
	 * 
	 * @return
	 */
	public synchronized Integer getCollectionCount() {
		Integer result = null;
		SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();

		// count(*) yields exactly one row, so the first row holds the total, even when that total
		// is 0.
		Cursor cursor = sqLiteDatabase.query(NEWS_TABLE_NAME, new String[] { "count(*)" },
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

	/**
	 * 将Cursor 转换为News对象
	 * 
	 * @return
	 */
	private News cursorToNews(Cursor cursor) {

		return DBEntityHelper.cursorToObject(cursor, News.class);
	}

	/**
	 * 将News对象转为ContentValues
	 * 
	 * @param news
	 * @return
	 */
	private ContentValues newsToContentValues(News news) {
		// Stamps the caller's own News object with the current epoch milliseconds, so it also
		// carries the new collectTime after the call.
		news.collectTime = new Date().getTime();
		return DBEntityHelper.objectToContentValues(news);
	}
}
