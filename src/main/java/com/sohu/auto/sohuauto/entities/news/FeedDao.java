/*
 * Stores Feed items in the FEED table and reads them back through greenDAO's AbstractDao, which
 * calls these hooks to bind insert and update statements and to build entities from cursors. Each
 * scalar field maps to one column. The single News is kept as Gson JSON text in the NEWS column.
 * The news list is not stored here: attachEntity hands the session to each Feed, so getNewsList
 * can query NEWS rows whose DB_ID equals this row's _id.
 */
package com.sohu.auto.sohuauto.entities.news;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.google.gson.Gson;
import com.sohu.auto.sohuauto.database.entities.DaoSession;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FEED" (greenDAO 3 form, as its generator writes it).
 */
public class FeedDao extends AbstractDao<Feed, Long> {

    public static final String TABLENAME = "FEED";

    /**
     * One static converter writes the JSON in bindValues and parses it in readEntity, so both
     * sides use the same default field mapping.
     */
    private static final Gson GSON = new Gson();

    /**
     * Properties of entity Feed.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's ordinal is its column position. bindValues binds it at ordinal + 1 and
         * readEntity reads it at offset + ordinal, so the three must change together.
         */
        public final static Property DbID = new Property(0, Long.class, "dbID", true, "_id");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property Style = new Property(2, Integer.class, "style", false, "STYLE");
        public final static Property ColumnId = new Property(3, Integer.class, "columnId", false, "COLUMN_ID");
        public final static Property ColumnName = new Property(4, String.class, "columnName", false, "COLUMN_NAME");
        /**
         * Typed as String because the column holds the JSON text of Feed.news, not a foreign key;
         * a query on it compares that text.
         */
        public final static Property News = new Property(5, String.class, "news", false, "NEWS");
    }

    /**
     * Used only to hand to entities in attachEntity. It stays null with the one-argument
     * constructor, and then getNewsList returns the list as it stands.
     */
    private DaoSession daoSession;

    public FeedDao(DaoConfig config) {
        super(config);
    }

    public FeedDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, so SQLite assigns it when dbID is left unbound on insert.
        db.execSQL("CREATE TABLE " + constraint + "\"FEED\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: dbID
                "\"ID\" INTEGER," + // 1: id
                "\"STYLE\" INTEGER," + // 2: style
                "\"COLUMN_ID\" INTEGER," + // 3: columnId
                "\"COLUMN_NAME\" TEXT," + // 4: columnName
                "\"NEWS\" TEXT);"); // 5: news
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FEED\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Feed entity) {
        // Clearing first leaves each skipped index NULL, so a null field never keeps a value from
        // the previous row bound to this statement.
        stmt.clearBindings();
        Long v0 = entity.getDbID();
        if (v0 != null) {
            stmt.bindLong(1, v0);
        }
        Long v1 = entity.getId();
        if (v1 != null) {
            stmt.bindLong(2, v1);
        }
        Integer v2 = entity.getStyle();
        if (v2 != null) {
            stmt.bindLong(3, v2);
        }
        Integer v3 = entity.getColumnId();
        if (v3 != null) {
            stmt.bindLong(4, v3);
        }
        String v4 = entity.getColumnName();
        if (v4 != null) {
            stmt.bindString(5, v4);
        }
        // Example: a Feed whose news is null binds nothing at index 6, so NULL is stored and
        // readEntity gives back null rather than an empty News.
        News v5 = entity.getNews();
        if (v5 != null) {
            stmt.bindString(6, GSON.toJson(v5));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Feed entity) {
        stmt.clearBindings();
        Long v0 = entity.getDbID();
        if (v0 != null) {
            stmt.bindLong(1, v0);
        }
        Long v1 = entity.getId();
        if (v1 != null) {
            stmt.bindLong(2, v1);
        }
        Integer v2 = entity.getStyle();
        if (v2 != null) {
            stmt.bindLong(3, v2);
        }
        Integer v3 = entity.getColumnId();
        if (v3 != null) {
            stmt.bindLong(4, v3);
        }
        String v4 = entity.getColumnName();
        if (v4 != null) {
            stmt.bindString(5, v4);
        }
        News v5 = entity.getNews();
        if (v5 != null) {
            stmt.bindString(6, GSON.toJson(v5));
        }
    }

    @Override
    protected final void attachEntity(Feed entity) {
        super.attachEntity(entity);
        // Without this, a Feed read from the database has no session, and getNewsList cannot load
        // its news from NEWS.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Feed readEntity(Cursor cursor, int offset) {
        Feed entity = new Feed();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Feed entity, int offset) {
        entity.setDbID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setStyle(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setColumnId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setColumnName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Parses the stored JSON back into a News; Gson throws if the text is not valid JSON.
        entity.setNews(cursor.isNull(offset + 5) ? null : GSON.fromJson(cursor.getString(offset + 5), News.class));
    }

    @Override
    protected final Long updateKeyAfterInsert(Feed entity, long rowId) {
        // Example: inserting a Feed with dbID null lets SQLite pick, say, row 7. This sets dbID to
        // 7, the value NEWS.DB_ID must hold for a news item to belong to this feed.
        entity.setDbID(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Feed entity) {
        if (entity != null) {
            return entity.getDbID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Feed entity) {
        return entity.getDbID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
