/*
 * Keeps post drafts in their own SQLite file, one table holding title, content, forum id, creation
 * time and author id. Saving deletes any row with the same forum id and then inserts, so forum id
 * works as a key, and a forum id of 0 is never stored. Drafts are listed per author, newest
 * createTime first, and can be removed per author or per forum. The methods synchronize on the
 * helper instance, but getNewTopicCacheDatabase builds a new helper on each call, so two helpers
 * do not share a lock.
 */
package com.sohu.auto.sohuauto.dal.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sohu.auto.sohuauto.modules.saa.entitys.NewForumTopic;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子缓存
 * 
 */
@Deprecated
public class NewTopicCacheDatabaseHelper extends SQLiteOpenHelper
{
    // 数据库信息
    private static final String DB_NAME = "NewTopicCache.db";

    // 表名称
    private static final String TABLE_NAME = "NewTopicCache";

    // 帖子标题
    private static final String TOPIC_TITLE = "title";
    // 帖子内容
    private static final String TOPIC_CONTENT = "content";
    // 帖子论坛ID
    private static final String TOPIC_FORUM_ID = "forumID";
    // 创建时间
    private static final String TOPIC_CREATE_TIME = "createTime";
    // 作者ID
    private static final String AUTHOR_ID = "authorId";

    // 构造函数
    public NewTopicCacheDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
    {
        super(context, name, factory, version);
    }

    // 获取数据库
    public synchronized static NewTopicCacheDatabaseHelper getNewTopicCacheDatabase(Context context)
    {
        // Each call returns a new helper at schema version 1. The database file is opened lazily,
        // on the first getWritableDatabase or getReadableDatabase call.
        return new NewTopicCacheDatabaseHelper(context, DB_NAME, null, 1);
    }

    @Override
    public synchronized void onCreate(SQLiteDatabase db)
    {
        // 创建帖子缓存表
        String execSQLString = "create table if not exists " + TABLE_NAME + " (" + TOPIC_TITLE + " nchar(30),"
                + TOPIC_CONTENT + " nvarchar," + TOPIC_FORUM_ID + " int not null, " + TOPIC_CREATE_TIME + " int, " + AUTHOR_ID +" int not null)";
        // The column order here (title, content, forumID, createTime, authorId) is relied on by
        // the positional insert in cacheNewTopic and by the index-based reads in
        // getNewTopicCacheByForumId.
        db.execSQL(execSQLString);
    }

    /**
     * Nothing runs when a higher version is passed to the constructor, so the existing table and
     * rows are kept as they are.
     */
    @Override
    public synchronized void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {

    }
    
    /**
     * 缓存新的论坛帖子
     * @param newForumTopic 
     */
    public synchronized void cacheNewTopic(NewForumTopic newForumTopic)
    {
        long forumID = newForumTopic.getForumId();
        String forumTitle = newForumTopic.getTitle();
        String forumContent = newForumTopic.getContent();
        long authorId = newForumTopic.getAuthorId();
        long createTime = newForumTopic.getCreateTime();

        // A forum id of 0 counts as absent, so nothing is deleted or written.
        if (forumID == 0)
        {
            return;
        }

        // 先删除重复的FORUM_ID的帖子，再插入数据。
        String deleteOldTopicByForumID = "delete from " + TABLE_NAME + " where " + TOPIC_FORUM_ID + " = " + forumID;
        String insertNewTopicByForumID = "insert into " + TABLE_NAME + " values (?, ?, ?, ?, ?)";

        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(deleteOldTopicByForumID);
        // The bound values must follow the create-table column order, because the insert names no
        // columns.
        db.execSQL(insertNewTopicByForumID, new Object[] { forumTitle, forumContent, forumID, createTime, authorId });
    }
    
    /**
     * 获取上次保存的新帖子。
     * 
     * @return
     */
    public synchronized List<NewForumTopic> getCacheNewTopics(Long authorId)
    {
        // 查询数据
        SQLiteDatabase db = getWritableDatabase();
        // authorId + "" turns a null Long into the text "null", which matches no integer authorId,
        // so the list comes back empty.
        Cursor cursor = db.query(TABLE_NAME, new String[] { TOPIC_FORUM_ID, TOPIC_TITLE, TOPIC_CONTENT,
        		TOPIC_CREATE_TIME, AUTHOR_ID }, 
        		AUTHOR_ID + "=?", new String[] {authorId + ""}, 
        		null, null, TOPIC_CREATE_TIME + " DESC");

        // 封装返回数据
        List<NewForumTopic> newForumTopics = new ArrayList<NewForumTopic>();
        while (cursor.moveToNext())
        {
            NewForumTopic newForumTopic = new NewForumTopic();
            newForumTopic.setTitle(cursor.getString(cursor.getColumnIndex(TOPIC_TITLE)));
            newForumTopic.setContent(cursor.getString(cursor.getColumnIndex(TOPIC_CONTENT)));
            newForumTopic.setForumId(cursor.getLong(cursor.getColumnIndex(TOPIC_FORUM_ID)));
            newForumTopic.setCreateTime(cursor.getLong(cursor.getColumnIndex(TOPIC_CREATE_TIME)));
            newForumTopic.setAuthorId(cursor.getLong(cursor.getColumnIndex(AUTHOR_ID)));
            newForumTopics.add(newForumTopic);
        }
        
        cursor.close();

        return newForumTopics;
    }
    
    /**
     * 删除登陆用户的所有草稿
     * @param authorId
     */
    public synchronized void clearCacheNewTopicsByAuthorId(Long authorId)
    {
        SQLiteDatabase db = getWritableDatabase();
        // A null authorId binds as the text "null" and deletes nothing.
        db.delete(TABLE_NAME, AUTHOR_ID + "=?", new String[]{authorId + ""});
    }
    
    /**
     * 根据论坛ID删除缓存
     */
    public synchronized void deleteNewTopicCacheByForumId(long forumID)
    {
    	if(forumID != 0)
    	{
    		String deleteTopicByForumID = "delete from " + TABLE_NAME + " where " + TOPIC_FORUM_ID + " = " + forumID;
    		SQLiteDatabase db = getWritableDatabase();
    		db.execSQL(deleteTopicByForumID);
    	}
    }
    
    /**
     * 根据论坛ID返回缓存
     */
    public synchronized NewForumTopic getNewTopicCacheByForumId(long forumID)
    {
    	// Returns null for forum id 0 without opening the database, as other lookups do for a
    	// missing row.
    	if(forumID == 0)
    	{
    		return null;
    	}
    	
    	NewForumTopic newForumTopic = new NewForumTopic();
    	
    	String queryTopicCache = "select * from " + TABLE_NAME + " where " + TOPIC_FORUM_ID + " = ?";
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(queryTopicCache, new String[] { "" + forumID });
        
        if (cursor.getCount() == 0)
        {
            cursor.close();
            return null;
        }
        
        cursor.moveToFirst();
        
        // Reading by position works only because select * returns the columns in create-table
        // order: 0 is title through 4 is authorId.
        newForumTopic.setTitle(cursor.getString(0));
        newForumTopic.setContent(cursor.getString(1));
        newForumTopic.setForumId(cursor.getLong(2));
        newForumTopic.setCreateTime(cursor.getLong(3));
        newForumTopic.setAuthorId(cursor.getLong(4));
        
        cursor.close();
        
        return newForumTopic;
    }
    
}
