/*
 * Stores collected news items in a table capped at 80 rows, using the dbHelper inherited from
 * BaseEntityDao. addNews checks for an existing row by news id, then inserts; once 80 rows exist,
 * it deletes the row with the earliest collectTime and inserts the new one inside a single
 * transaction. newsToContentValues stamps collectTime with the current time on every write, and
 * that stamp orders both the newest-first list and the eviction. getInstance shares one lazily
 * created instance, and all public methods are synchronized on it.
 */
package com.sohu.auto.sohuauto.modules.searchcar.dal.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sohu.auto.sohuauto.modules.searchcar.base.BaseEntityDao;
import com.sohu.auto.sohuauto.modules.searchcar.dal.database.helper.DBEntityHelper;
import com.sohu.auto.sohuauto.modules.searchcar.entities.News;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 新闻收藏Dao，管理与新闻收藏相关的个数，新闻收藏列表等
 */
public class NewsCollectionDao extends BaseEntityDao {
    public static final String  NEWS_TABLE_NAME   = "newsCollection";  // 新闻收藏表格名
    public static final String  NEWS_ID           = "newsId";          // 新闻ID
    public static final String  NEWS_COLLECT_TIME = "collectTime";     // 收藏时间

    private static NewsCollectionDao _instance;

    private NewsCollectionDao(Context context) {
        super(context);
    }

    /**
     * Only the first call's context is used to build the instance.
     */
    public static synchronized NewsCollectionDao getInstance(Context context) {
        if (_instance == null) {
            _instance = new NewsCollectionDao(context);
        }
        return _instance;
    }

    public synchronized boolean addNews(News news) {
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        // if not exists
        boolean result = false;
        News newsBean = getNewsByNewsId(news.id); // 已存在的新闻收藏
        if (newsBean != null) { // 已有新闻收藏
            // A news id that is already collected is not re-stamped or duplicated, and the call
            // returns false.
            return false;
        }
        else { // 未有新闻收藏
            // For example, at 79 rows the insert makes 80; at 80 rows the oldest is replaced, so
            // the table stays at 80.
            if (getCollectionCount() < 80) { // 收藏数量小于数值，直接插入数据
                database.insert(NEWS_TABLE_NAME, null, newsToContentValues(news));
                result =true;
            }
            else {// 大于等于80条记录时，移除最早收藏及插入新收藏放到事务处理中
                // Ordering by collectTime ascending puts the earliest collection first.
                News recordOfEarliest = getRecordOfEarliest(); // 获得最早的一条记录
                // 开始事务
                database.beginTransaction();
                try {
                    String whereClause = NEWS_ID + "=?";
                    // String.valueOf turns the id into the text form that whereArgs requires.
                    String[] whereArgs = new String[] { String.valueOf(recordOfEarliest.id) };
                    database.delete(NEWS_TABLE_NAME, whereClause, whereArgs); // 移除最早收藏

                    database.insert(NEWS_TABLE_NAME, null, newsToContentValues(news)); // 新增收藏
                    database.setTransactionSuccessful();
                }
                finally {
                    // 结束事务
                    database.endTransaction();
                }
                // Set to true once the transaction block finishes; if delete or insert throws,
                // endTransaction rolls back and the exception propagates instead.
                result = true;
            }
        }
        return result;
    }

    /**
     * 根据ID获得新闻数据
     * 
     * @param newsId
     * @return
     */
    public synchronized News getNewsByNewsId(String newsId) {
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        News news;
        String selection = NEWS_ID + "=?";
        String[] selectionArgs = new String[] { newsId };
        // Passing null columns selects all of them, which cursorToNews maps into a News.
        Cursor cursor = database.query(NEWS_TABLE_NAME, null, selection, selectionArgs, null, null, null);
        try {
            if (cursor.moveToNext()) { // 已有新闻收藏
                news = cursorToNews(cursor);
            }
            else {// 还没有新闻收藏
                news = null;
            }
        }
        finally {
            cursor.close();
        }
        return news;
    }

    /**
     * 删除新闻收藏
     * 
     * @param newsId
     * @return
     */
    public synchronized Boolean deleteNewsById(String newsId) {
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        String whereClause = NEWS_ID + "=?";
        String[] whereArgs = new String[] { newsId };
        int affect = database.delete(NEWS_TABLE_NAME, whereClause, whereArgs);
        // True when at least one row with this newsId was deleted, and false when none matched.
        if (affect > 0) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * 删除全部新闻收藏
     * 
     * @return
     */
    public synchronized Boolean deleteAllNews() {
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        int affect = database.delete(NEWS_TABLE_NAME, null, null);
        // Also returns false when the table was already empty.
        if (affect > 0) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * 新闻收藏列表
     * 
     * @return
     */
    public synchronized List<News> getCollectedNewsList() {
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        List<News> newses = new ArrayList<News>();
        // DESC on collectTime lists the most recently collected news first; an empty table gives
        // an empty list.
        Cursor cursor = database.query(NEWS_TABLE_NAME, null, null, null, null, null, NEWS_COLLECT_TIME + " DESC");
        try {
            while (cursor.moveToNext()) {
                newses.add(cursorToNews(cursor));
            }
        }
        finally {
            cursor.close();
        }
        return newses;
    }

    /**
     * 获得收藏时间最久的新闻
     * 
     * @return
     */
    public synchronized News getRecordOfEarliest() {
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        // Returns null when no news is collected.
        Cursor cursor = database.query(NEWS_TABLE_NAME, null, null, null, null, null, NEWS_COLLECT_TIME);
        News news;
        try {
            if (cursor.moveToNext()) {
                news = cursorToNews(cursor);
            }
            else {
                news = null;
            }
        }
        finally {
            cursor.close();
        }
        return news;
    }

    /**
     * 获得新闻收藏的个数
     * 
     * @return
     */
    public synchronized Integer getCollectionCount() {
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        // count(*) without grouping always produces a single row, which is read by column index 0.
        Cursor cursor = database.query(NEWS_TABLE_NAME, new String[] { "count(*)" }, null, null, null, null, null);
        try {
            if (cursor.moveToNext()) {
                return cursor.getInt(0);
            }
            else {
                return null;
            }
        }
        finally {
            cursor.close();
        }
    }

    /**
     * 将News对象转为ContentValues对象，并将收藏时间设为当前时间
     * 
     * @param news
     * @return
     */
    private ContentValues newsToContentValues(News news) {
        // Mutates the passed News, so the caller's object also carries the new collectTime after
        // the write.
        news.collectTime = new Date().getTime();
        return DBEntityHelper.objectToContentValues(news);
    }

    /**
     * 将Cursor对象转为News对象
     * 
     * @param cursor
     * @return
     */
    private News cursorToNews(Cursor cursor) {
        // DBEntityHelper does the mapping, with News.class as the target type.
        return DBEntityHelper.cursorToObject(cursor, News.class);
    }

}
