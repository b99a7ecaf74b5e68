/*
 * Keeps post drafts in the NewTopicCache table through the dbHelper inherited from BaseEntityDao.
 * cacheNewTopic removes any row with the draft's forum id before inserting, so each forum id keeps
 * at most one draft. Drafts can be listed per author, newest first, fetched or deleted by forum
 * id, and cleared per author. Both private converters map the five columns by name, so reads do
 * not depend on column order. Saving, per-forum deletion and per-forum lookup all ignore a forum
 * id of 0.
 */
package com.sohu.auto.sohuauto.dal.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sohu.auto.sohuauto.base.BaseEntityDao;
import com.sohu.auto.sohuauto.modules.saa.entitys.NewForumTopic;

import java.util.ArrayList;
import java.util.List;

/**
 * 发帖草稿缓存
 * 
 */
public class NewTopicDraftsDao extends BaseEntityDao
{
    //表名称
    public static final String TABLE_NAME = "NewTopicCache";
    
    // 帖子标题
    public static final String TOPIC_TITLE = "title";
    // 帖子内容
    public static final String TOPIC_CONTENT = "content";
    // 帖子论坛ID
    public static final String TOPIC_FORUM_ID = "forumID";
    // 创建时间
    public static final String TOPIC_CREATE_TIME = "createTime";
    // 作者ID
    public static final String AUTHOR_ID = "authorId";
    
    public NewTopicDraftsDao(Context context)
    {
        super(context);
    }

    /**
     * 缓存新的论坛帖子
     * 
     * @param newForumTopic
     */
    public void cacheNewTopic(NewForumTopic newForumTopic)
    {
        long forumID = newForumTopic.getForumId();

        // A draft with forum id 0 is dropped without any database write.
        if (forumID == 0)
        {
            return;
        }

        // 先删除重复的FORUM_ID的帖子，再插入数据。
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Removing the old row first replaces rather than duplicates. Saving forum 7 twice leaves
        // one row holding the later title and content.
        deleteNewForumTopicById(forumID);
        db.insert(TABLE_NAME, null, newForumTopicToContentValues(newForumTopic));
    }

    
    /**
     * 根据帖子论坛号删除帖子
     * @param forumId
     * @return
     */
    public boolean deleteNewForumTopicById(Long forumId)
    {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Returns true only when at least one row matched. A null forumId binds as the text "null"
        // and removes nothing.
        int count = db.delete(TABLE_NAME, TOPIC_FORUM_ID + " =?", new String[] { "" + forumId });
        return count > 0;
    }

    /**
     * 获取上次保存的新帖子。
     * 
     * @return
     */
    public List<NewForumTopic> getCacheNewTopics(Long authorId)
    {
        // 查询数据
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // A null projection selects every column, which cursorToNewForumTopic needs, because it
        // looks each column up by name. TOPIC_CREATE_TIME DESC puts the newest draft first.
        Cursor cursor = db.query(TABLE_NAME, null, AUTHOR_ID + "=?", new String[] { authorId + "" },
                null, null, TOPIC_CREATE_TIME + " DESC");

        List<NewForumTopic> newForumTopics = new ArrayList<NewForumTopic>();
        while (cursor.moveToNext())
        {
            NewForumTopic newtopic = cursorToNewForumTopic(cursor);
            newForumTopics.add(newtopic);
        }

        cursor.close();

        return newForumTopics;
    }

    /**
     * 删除登陆用户的所有草稿
     * 
     * @param authorId
     */
    public void clearCacheNewTopicsByAuthorId(Long authorId)
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete(TABLE_NAME, AUTHOR_ID + "=?", new String[] { authorId + "" });
    }

    /**
     * 根据论坛ID删除缓存
     */
    public void deleteNewTopicCacheByForumId(long forumID)
    {
        if (forumID != 0)
        {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.delete(TABLE_NAME, TOPIC_FORUM_ID + " = ?", new String[] { "" + forumID });
        }
    };

    /**
     * 根据论坛ID返回缓存
     */
    public NewForumTopic getNewTopicCacheByForumId(long forumID)
    {
        NewForumTopic newForumTopic = null;
        
        if (forumID != 0)
        {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = db.query(TABLE_NAME, null, "forumID =?", new String[] { forumID + "" }, null, null, null);
            // Only the first matching row is read. cacheNewTopic keeps one row per forum id, so
            // there is normally only one.
            if (cursor.moveToNext())
            {
                newForumTopic = cursorToNewForumTopic(cursor);
            }
            cursor.close();
        }
        return newForumTopic;
    }
    
    /**
     * Every column is found with getColumnIndex, so the cursor must include all five columns or
     * the lookup fails.
     */
    private NewForumTopic cursorToNewForumTopic(Cursor cursor)
    {
        NewForumTopic newForumTopic = new NewForumTopic();
        newForumTopic.setTitle(cursor.getString(cursor.getColumnIndex(TOPIC_TITLE)));
        newForumTopic.setContent(cursor.getString(cursor.getColumnIndex(TOPIC_CONTENT)));
        newForumTopic.setForumId(cursor.getLong(cursor.getColumnIndex(TOPIC_FORUM_ID)));
        newForumTopic.setCreateTime(cursor.getLong(cursor.getColumnIndex(TOPIC_CREATE_TIME)));
        newForumTopic.setAuthorId(cursor.getLong(cursor.getColumnIndex(AUTHOR_ID)));
        return newForumTopic;
    }
    
    /**
     * The keys match the column constants, so this map and cursorToNewForumTopic round-trip the
     * same five fields.
     */
    private ContentValues newForumTopicToContentValues(NewForumTopic newForumTopic)
    {
        ContentValues values = new ContentValues();
        values.put(TOPIC_FORUM_ID, newForumTopic.getForumId());
        values.put(TOPIC_TITLE, newForumTopic.getTitle());
        values.put(TOPIC_CONTENT, newForumTopic.getContent());
        values.put(TOPIC_CREATE_TIME, newForumTopic.getCreateTime());
        values.put(AUTHOR_ID, newForumTopic.getAuthorId());
        return values;
    }
}
