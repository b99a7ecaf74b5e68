/*
 * Maps News objects to the NEWS table through greenDAO's AbstractDao, which calls these hooks to
 * bind insert and update statements and to rebuild entities from query cursors. The row key is
 * news_id in _id. DB_ID is an ordinary column holding the _id of the FEED row that a news item
 * belongs to, and Feed.getNewsList queries it through Properties.DbID. Nullable wrapper and String
 * fields are bound only when set. The int and boolean fields map to NOT NULL columns, are always
 * bound, and are read without a NULL check.
 */
package com.sohu.auto.sohuauto.entities.news;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.sohu.auto.sohuauto.database.entities.DaoSession;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NEWS" (greenDAO 3 form, as its generator writes it).
 */
public class NewsDao extends AbstractDao<News, Long> {

    public static final String TABLENAME = "NEWS";

    /**
     * Properties of entity News.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * News_id is the primary key; DbID is not, so many NEWS rows may share one DB_ID.
         */
        public final static Property News_id = new Property(0, Long.class, "news_id", true, "_id");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        /**
         * Feed.getNewsList filters on this property, so renaming it or its column breaks loading a
         * feed's news.
         */
        public final static Property DbID = new Property(2, Long.class, "dbID", false, "DB_ID");
        /**
         * Properties typed int or boolean match NOT NULL columns, and bindValues writes them
         * unconditionally.
         */
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Author = new Property(5, String.class, "author", false, "AUTHOR");
        public final static Property ColumnName = new Property(6, String.class, "columnName", false, "COLUMN_NAME");
        public final static Property ColumnId = new Property(7, int.class, "columnId", false, "COLUMN_ID");
        public final static Property FavoriteCount = new Property(8, int.class, "favoriteCount", false, "FAVORITE_COUNT");
        public final static Property PublishedAt = new Property(9, Long.class, "publishedAt", false, "PUBLISHED_AT");
        public final static Property Image = new Property(10, String.class, "image", false, "IMAGE");
        public final static Property Url = new Property(11, String.class, "url", false, "URL");
        public final static Property VideoId = new Property(12, int.class, "videoId", false, "VIDEO_ID");
        public final static Property VideoSite = new Property(13, int.class, "videoSite", false, "VIDEO_SITE");
        public final static Property VideoTimeLength = new Property(14, int.class, "videoTimeLength", false, "VIDEO_TIME_LENGTH");
        public final static Property VideoCover = new Property(15, String.class, "videoCover", false, "VIDEO_COVER");
        /**
         * isRead is stored as INTEGER 1 or 0, since SQLite has no boolean type.
         */
        public final static Property IsRead = new Property(16, boolean.class, "isRead", false, "IS_READ");
    }

    public NewsDao(DaoConfig config) {
        super(config);
    }

    public NewsDao(DaoConfig config, DaoSession daoSession) {
        // The session goes only to the base class; News entities get no session reference.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the property ordinals for all 17 columns: the bind index is
        // ordinal + 1 and the read position is offset + ordinal.
        db.execSQL("CREATE TABLE " + constraint + "\"NEWS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: news_id
                "\"ID\" INTEGER," + // 1: id
                "\"DB_ID\" INTEGER," + // 2: dbID
                "\"TYPE\" INTEGER NOT NULL," + // 3: type
                "\"TITLE\" TEXT," + // 4: title
                "\"AUTHOR\" TEXT," + // 5: author
                "\"COLUMN_NAME\" TEXT," + // 6: columnName
                "\"COLUMN_ID\" INTEGER NOT NULL," + // 7: columnId
                "\"FAVORITE_COUNT\" INTEGER NOT NULL," + // 8: favoriteCount
                "\"PUBLISHED_AT\" INTEGER," + // 9: publishedAt
                "\"IMAGE\" TEXT," + // 10: image
                "\"URL\" TEXT," + // 11: url
                "\"VIDEO_ID\" INTEGER NOT NULL," + // 12: videoId
                "\"VIDEO_SITE\" INTEGER NOT NULL," + // 13: videoSite
                "\"VIDEO_TIME_LENGTH\" INTEGER NOT NULL," + // 14: videoTimeLength
                "\"VIDEO_COVER\" TEXT," + // 15: videoCover
                "\"IS_READ\" INTEGER NOT NULL);"); // 16: isRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, News entity) {
        // Clearing first turns every skipped index into NULL, instead of a value left from the
        // previous row bound to this statement.
        stmt.clearBindings();
        Long v0 = entity.getNews_id();
        if (v0 != null) {
            stmt.bindLong(1, v0);
        }
        Long v1 = entity.getId();
        if (v1 != null) {
            stmt.bindLong(2, v1);
        }
        // Example: a news item of the FEED row with _id 7 binds 7 here, and a query on DB_ID = 7
        // returns it together with its siblings. A null dbID stores NULL, which ties the item to
        // no feed.
        Long v2 = entity.getDbID();
        if (v2 != null) {
            stmt.bindLong(3, v2);
        }
        // Always bound, since the column is NOT NULL and an int cannot be null.
        stmt.bindLong(4, entity.getType());
        String v4 = entity.getTitle();
        if (v4 != null) {
            stmt.bindString(5, v4);
        }
        String v5 = entity.getAuthor();
        if (v5 != null) {
            stmt.bindString(6, v5);
        }
        String v6 = entity.getColumnName();
        if (v6 != null) {
            stmt.bindString(7, v6);
        }
        stmt.bindLong(8, entity.getColumnId());
        stmt.bindLong(9, entity.getFavoriteCount());
        Long v9 = entity.getPublishedAt();
        if (v9 != null) {
            stmt.bindLong(10, v9);
        }
        String v10 = entity.getImage();
        if (v10 != null) {
            stmt.bindString(11, v10);
        }
        String v11 = entity.getUrl();
        if (v11 != null) {
            stmt.bindString(12, v11);
        }
        stmt.bindLong(13, entity.getVideoId());
        stmt.bindLong(14, entity.getVideoSite());
        stmt.bindLong(15, entity.getVideoTimeLength());
        String v15 = entity.getVideoCover();
        if (v15 != null) {
            stmt.bindString(16, v15);
        }
        // true is written as 1 and false as 0.
        stmt.bindLong(17, entity.getIsRead() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, News entity) {
        stmt.clearBindings();
        Long v0 = entity.getNews_id();
        if (v0 != null) {
            stmt.bindLong(1, v0);
        }
        Long v1 = entity.getId();
        if (v1 != null) {
            stmt.bindLong(2, v1);
        }
        Long v2 = entity.getDbID();
        if (v2 != null) {
            stmt.bindLong(3, v2);
        }
        stmt.bindLong(4, entity.getType());
        String v4 = entity.getTitle();
        if (v4 != null) {
            stmt.bindString(5, v4);
        }
        String v5 = entity.getAuthor();
        if (v5 != null) {
            stmt.bindString(6, v5);
        }
        String v6 = entity.getColumnName();
        if (v6 != null) {
            stmt.bindString(7, v6);
        }
        stmt.bindLong(8, entity.getColumnId());
        stmt.bindLong(9, entity.getFavoriteCount());
        Long v9 = entity.getPublishedAt();
        if (v9 != null) {
            stmt.bindLong(10, v9);
        }
        String v10 = entity.getImage();
        if (v10 != null) {
            stmt.bindString(11, v10);
        }
        String v11 = entity.getUrl();
        if (v11 != null) {
            stmt.bindString(12, v11);
        }
        stmt.bindLong(13, entity.getVideoId());
        stmt.bindLong(14, entity.getVideoSite());
        stmt.bindLong(15, entity.getVideoTimeLength());
        String v15 = entity.getVideoCover();
        if (v15 != null) {
            stmt.bindString(16, v15);
        }
        stmt.bindLong(17, entity.getIsRead() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key _id is at offset + 0; a NULL value gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public News readEntity(Cursor cursor, int offset) {
        News entity = new News();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, News entity, int offset) {
        // Each nullable column is tested for NULL. The NOT NULL columns at positions 3, 7, 8, 12,
        // 13, 14 and 16 are read directly.
        entity.setNews_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDbID(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAuthor(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setColumnName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setColumnId(cursor.getInt(offset + 7));
        entity.setFavoriteCount(cursor.getInt(offset + 8));
        entity.setPublishedAt(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setImage(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setVideoId(cursor.getInt(offset + 12));
        entity.setVideoSite(cursor.getInt(offset + 13));
        entity.setVideoTimeLength(cursor.getInt(offset + 14));
        entity.setVideoCover(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // Example: a stored 1 gives true and 0 gives false; any other non-zero value also reads as
        // true.
        entity.setIsRead(cursor.getShort(offset + 16) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(News entity, long rowId) {
        // Example: inserting with news_id null lets SQLite assign a row id, say 12. news_id
        // becomes 12, so the entity can then be updated or deleted by key. dbID is left untouched.
        entity.setNews_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(News entity) {
        if (entity != null) {
            return entity.getNews_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(News entity) {
        // A null news_id means the item has no NEWS row yet; dbID plays no part in this check.
        return entity.getNews_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
