/*
 * Maps NewsCollection objects to NEWS_COLLECTION rows for greenDAO. The five property ordinals,
 * the column order in createTable, the statement indexes in bindValues and the cursor offsets in
 * readEntity all line up. The News object is kept in one TEXT column as JSON through a shared Gson
 * instance. After an insert, the SQLite row id is written back as collectionId.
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
 * DAO for table "NEWS_COLLECTION" (greenDAO 3 form, as its generator writes it).
 */
public class NewsCollectionDao extends AbstractDao<NewsCollection, Long> {

    public static final String TABLENAME = "NEWS_COLLECTION";

    /**
     * One static Gson instance is shared by every bind and read.
     */
    private static final Gson GSON = new Gson();

    /**
     * Properties of entity NewsCollection.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * collectionId maps to the _id primary key column, and the other ordinals follow the
         * table's column order.
         */
        public final static Property CollectionId = new Property(0, Long.class, "collectionId", true, "_id");
        public final static Property UserId = new Property(1, Integer.class, "userId", false, "USER_ID");
        public final static Property NewsId = new Property(2, Long.class, "newsId", false, "NEWS_ID");
        public final static Property Type = new Property(3, Integer.class, "type", false, "TYPE");
        /**
         * Typed as String because the column holds News as JSON text.
         */
        public final static Property News = new Property(4, String.class, "news", false, "NEWS");
    }

    public NewsCollectionDao(DaoConfig config) {
        super(config);
    }

    public NewsCollectionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id is constrained; every other column accepts NULL and repeated values.
        db.execSQL("CREATE TABLE " + constraint + "\"NEWS_COLLECTION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: collectionId
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"NEWS_ID\" INTEGER," + // 2: newsId
                "\"TYPE\" INTEGER," + // 3: type
                "\"NEWS\" TEXT);"); // 4: news
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS_COLLECTION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NewsCollection entity) {
        // Clearing first makes a null field bind as SQL NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
        Long v0 = entity.getCollectionId();
        if (v0 != null) {
            // Statement indexes are 1-based, so each is the property ordinal plus one.
            stmt.bindLong(1, v0);
        }
        Integer v1 = entity.getUserId();
        if (v1 != null) {
            stmt.bindLong(2, v1);
        }
        Long v2 = entity.getNewsId();
        if (v2 != null) {
            stmt.bindLong(3, v2);
        }
        Integer v3 = entity.getType();
        if (v3 != null) {
            // The Integer type is widened to long, since the statement binds all integers through
            // bindLong.
            stmt.bindLong(4, v3);
        }
        News v4 = entity.getNews();
        if (v4 != null) {
            // The News object is serialized to its Gson JSON string for the NEWS column.
            stmt.bindString(5, GSON.toJson(v4));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NewsCollection entity) {
        // Does the same binding as above for the platform SQLiteStatement type.
        stmt.clearBindings();
        Long v0 = entity.getCollectionId();
        if (v0 != null) {
            stmt.bindLong(1, v0);
        }
        Integer v1 = entity.getUserId();
        if (v1 != null) {
            stmt.bindLong(2, v1);
        }
        Long v2 = entity.getNewsId();
        if (v2 != null) {
            stmt.bindLong(3, v2);
        }
        Integer v3 = entity.getType();
        if (v3 != null) {
            stmt.bindLong(4, v3);
        }
        News v4 = entity.getNews();
        if (v4 != null) {
            stmt.bindString(5, GSON.toJson(v4));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity in the cursor; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NewsCollection readEntity(Cursor cursor, int offset) {
        NewsCollection entity = new NewsCollection();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NewsCollection entity, int offset) {
        // With offset 0, columns 0..4 fill collectionId, userId, newsId, type and news; with
        // offset 3 they are read from columns 3..7.
        entity.setCollectionId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setNewsId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        // A NULL column gives a null news; otherwise the JSON is parsed into a new News object,
        // and Gson throws on malformed text.
        entity.setNews(cursor.isNull(offset + 4) ? null : GSON.fromJson(cursor.getString(offset + 4), News.class));
    }

    @Override
    protected final Long updateKeyAfterInsert(NewsCollection entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so later updates and deletes find the
        // same row.
        entity.setCollectionId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NewsCollection entity) {
        if (entity != null) {
            return entity.getCollectionId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NewsCollection entity) {
        // An entity without a collectionId counts as not yet stored.
        return entity.getCollectionId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO change existing rows through update calls.
        return true;
    }
}
