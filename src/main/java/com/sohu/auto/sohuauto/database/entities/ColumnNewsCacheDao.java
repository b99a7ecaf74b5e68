/*
 * Maps ColumnNewsCache objects to rows of the COLUMN_NEWS_CACHE table through greenDAO's
 * AbstractDao, keyed by the Long "_id" column. There are three columns, and each one uses the same
 * position everywhere: Properties ordinal N, CREATE TABLE position N, bind index N+1 and cursor
 * offset offset+N. The News object is kept as TEXT, with newsConverter serialising it on every
 * write and rebuilding it on every read. Inserting copies the new SQLite row id back into dbID,
 * which getKey and hasKey then report.
 */
package com.sohu.auto.sohuauto.database.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sohu.auto.sohuauto.database.converter.NewsConverter;
import com.sohu.auto.sohuauto.entities.news.News;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ColumnNewsCacheDao extends AbstractDao<ColumnNewsCache, Long> {

    /**
     * Must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "COLUMN_NEWS_CACHE";

    /**
     * Properties of entity ColumnNewsCache.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property DbID = new Property(0, Long.class, "dbID", true, "_id");
        public final static Property ColumnId = new Property(1, Integer.class, "columnId", false, "COLUMN_ID");
        /**
         * Typed String because the stored column holds the converter's text, not the News object
         * itself.
         */
        public final static Property News = new Property(2, String.class, "news", false, "NEWS");
    };

    /**
     * Shared by both write paths and both read paths, so stored text is always parsed by the same
     * class that produced it.
     */
    private final NewsConverter newsConverter = new NewsConverter();

    public ColumnNewsCacheDao(DaoConfig config) {
        super(config);
    }
    
    public ColumnNewsCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here is what the bind indices 1 to 3 and cursor offsets 0 to 2 below
        // assume.
        db.execSQL("CREATE TABLE " + constraint + "\"COLUMN_NEWS_CACHE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: dbID
                "\"COLUMN_ID\" INTEGER," + // 1: columnId
                "\"NEWS\" TEXT);"); // 2: news
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLUMN_NEWS_CACHE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ColumnNewsCache entity) {
        // Without clearing, a null field would leave the previous entity's bound value in place on
        // this reused statement.
        stmt.clearBindings();
 
        Long dbID = entity.getDbID();
        if (dbID != null) {
            // A null dbID leaves _id unbound, so SQLite picks the row id itself on insert.
            stmt.bindLong(1, dbID);
        }
 
        Integer columnId = entity.getColumnId();
        if (columnId != null) {
            stmt.bindLong(2, columnId);
        }
 
        News news = entity.getNews();
        if (news != null) {
            // Null news is written as SQL NULL and never passed to the converter.
            stmt.bindString(3, newsConverter.convertToDatabaseValue(news));
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ColumnNewsCache entity) {
        // Mirror of the DatabaseStatement overload for Android's SQLiteStatement; both must keep
        // identical indices.
        stmt.clearBindings();
 
        Long dbID = entity.getDbID();
        if (dbID != null) {
            stmt.bindLong(1, dbID);
        }
 
        Integer columnId = entity.getColumnId();
        if (columnId != null) {
            stmt.bindLong(2, columnId);
        }
 
        News news = entity.getNews();
        if (news != null) {
            stmt.bindString(3, newsConverter.convertToDatabaseValue(news));
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, at the position given by offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ColumnNewsCache readEntity(Cursor cursor, int offset) {
        // Each SQL NULL becomes a null field; the NEWS text is converted only when present.
        ColumnNewsCache entity = new ColumnNewsCache(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbID
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // columnId
            cursor.isNull(offset + 2) ? null : newsConverter.convertToEntityProperty(cursor.getString(offset + 2)) // news
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ColumnNewsCache entity, int offset) {
        // Overwrites all three fields of an existing instance using the same mapping as the
        // constructor path.
        entity.setDbID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setColumnId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setNews(cursor.isNull(offset + 2) ? null : newsConverter.convertToEntityProperty(cursor.getString(offset + 2)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ColumnNewsCache entity, long rowId) {
        // Example: an entity inserted with null dbID that receives rowId 12 ends up with dbID 12,
        // and 12 is returned as its key.
        entity.setDbID(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ColumnNewsCache entity) {
        // Null in, null out, instead of an exception.
        if(entity != null) {
            return entity.getDbID();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ColumnNewsCache entity) {
        // Reads dbID without a null check on the entity, so callers pass a non-null entity.
        return entity.getDbID() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO update calls for this entity.
        return true;
    }
    
}
