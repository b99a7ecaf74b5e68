/*
 * Maps VideoNewsCache objects to rows of the VIDEO_NEWS_CACHE table for greenDAO's AbstractDao. On
 * write, bindValues puts the key in slot 1 and the News object, turned into JSON by a shared Gson,
 * in slot 2; on read, readEntity parses that text back with the same Gson. Column positions in
 * Properties, createTable, both bindValues and readEntity must stay in step, since binding uses
 * 1-based indexes and reading uses offset plus the 0-based column index. The table has to exist,
 * through createTable, before rows are written or read.
 */
package com.sohu.auto.sohuauto.database.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.google.gson.Gson;
import com.sohu.auto.sohuauto.entities.news.News;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VIDEO_NEWS_CACHE" (greenDAO 3 form, as its generator writes it).
 */
public class VideoNewsCacheDao extends AbstractDao<VideoNewsCache, Long> {

    public static final String TABLENAME = "VIDEO_NEWS_CACHE";

    /**
     * One instance serves both directions, so the JSON written by bindValues is the form
     * readEntity parses; Gson instances may be shared across threads.
     */
    private static final Gson GSON = new Gson();

    /**
     * Properties of entity VideoNewsCache.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property DbID = new Property(0, Long.class, "dbID", true, "_id");
        /**
         * Typed String although the entity field is a News, because the column holds the JSON
         * text.
         */
        public final static Property News = new Property(1, String.class, "news", false, "NEWS");
    }

    public VideoNewsCacheDao(DaoConfig config) {
        super(config);
    }

    public VideoNewsCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_NEWS_CACHE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: dbID
                "\"NEWS\" TEXT);"); // 1: news
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_NEWS_CACHE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoNewsCache entity) {
        // A reused statement keeps old bindings, and a null field below skips its bind, so without
        // this clear the previous entity's value would stay in that slot.
        stmt.clearBindings();
        Long v0 = entity.getDbID();
        if (v0 != null) {
            // A null key leaves slot 1 NULL, and SQLite then assigns a new row id for an INTEGER
            // PRIMARY KEY on insert.
            stmt.bindLong(1, v0);
        }
        News v1 = entity.getNews();
        if (v1 != null) {
            stmt.bindString(2, GSON.toJson(v1));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoNewsCache entity) {
        stmt.clearBindings();
        Long v0 = entity.getDbID();
        if (v0 != null) {
            stmt.bindLong(1, v0);
        }
        News v1 = entity.getNews();
        if (v1 != null) {
            stmt.bindString(2, GSON.toJson(v1));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor; the key sits at offset plus
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VideoNewsCache readEntity(Cursor cursor, int offset) {
        VideoNewsCache entity = new VideoNewsCache();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VideoNewsCache entity, int offset) {
        entity.setDbID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // A NULL column gives a null News; otherwise the stored JSON is parsed, and text Gson
        // cannot parse makes it throw.
        entity.setNews(cursor.isNull(offset + 1) ? null : GSON.fromJson(cursor.getString(offset + 1), News.class));
    }

    @Override
    protected final Long updateKeyAfterInsert(VideoNewsCache entity, long rowId) {
        // Runs after an insert so the entity carries the row id SQLite assigned, e.g. 7, and a
        // later update or delete of the same object targets that row.
        entity.setDbID(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VideoNewsCache entity) {
        if (entity != null) {
            return entity.getDbID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideoNewsCache entity) {
        // entity must be non-null here, unlike in getKey.
        return entity.getDbID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
