/*
 * Maps NewsColumn objects to the NEWS_COLUMN table through greenDAO's AbstractDao, which calls
 * these hooks to build insert and update statements and to rebuild entities from query cursors.
 * Every field is a nullable wrapper or a String, so each is bound only when set and read back as
 * null from a NULL column. The row key is dbID in the _id column. Unlike FeedDao, this DAO keeps
 * no session and attaches nothing to its entities.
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
 * DAO for table "NEWS_COLUMN" (greenDAO 3 form, as its generator writes it).
 */
public class NewsColumnDao extends AbstractDao<NewsColumn, Long> {

    public static final String TABLENAME = "NEWS_COLUMN";

    /**
     * Properties of entity NewsColumn.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Column position equals ordinal: each property is bound at ordinal + 1 and read at offset
         * + ordinal.
         */
        public final static Property DbID = new Property(0, Long.class, "dbID", true, "_id");
        /**
         * Id is an Integer while DbID is a Long; both columns are INTEGER, but readEntity reads
         * this one with getInt.
         */
        public final static Property Id = new Property(1, Integer.class, "id", false, "ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property SubName = new Property(3, String.class, "subName", false, "SUB_NAME");
        public final static Property Icon = new Property(4, String.class, "icon", false, "ICON");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
    }

    public NewsColumnDao(DaoConfig config) {
        super(config);
    }

    public NewsColumnDao(DaoConfig config, DaoSession daoSession) {
        // The session goes only to the base class; entities read here get no reference to it.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, so an insert with dbID unbound gets a new row id from
        // SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"NEWS_COLUMN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: dbID
                "\"ID\" INTEGER," + // 1: id
                "\"NAME\" TEXT," + // 2: name
                "\"SUB_NAME\" TEXT," + // 3: subName
                "\"ICON\" TEXT," + // 4: icon
                "\"DESCRIPTION\" TEXT);"); // 5: description
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS_COLUMN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NewsColumn entity) {
        // Clearing first makes every skipped index NULL, instead of a value left from the previous
        // use of the statement.
        stmt.clearBindings();
        Long v0 = entity.getDbID();
        if (v0 != null) {
            stmt.bindLong(1, v0);
        }
        Integer v1 = entity.getId();
        if (v1 != null) {
            // The Integer id widens to long for binding; readEntity narrows it back with getInt.
            stmt.bindLong(2, v1);
        }
        String v2 = entity.getName();
        if (v2 != null) {
            stmt.bindString(3, v2);
        }
        String v3 = entity.getSubName();
        if (v3 != null) {
            stmt.bindString(4, v3);
        }
        String v4 = entity.getIcon();
        if (v4 != null) {
            stmt.bindString(5, v4);
        }
        String v5 = entity.getDescription();
        if (v5 != null) {
            stmt.bindString(6, v5);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NewsColumn entity) {
        // Same bindings as the overload above, for the raw Android statement; both must use the
        // same indexes.
        stmt.clearBindings();
        Long v0 = entity.getDbID();
        if (v0 != null) {
            stmt.bindLong(1, v0);
        }
        Integer v1 = entity.getId();
        if (v1 != null) {
            stmt.bindLong(2, v1);
        }
        String v2 = entity.getName();
        if (v2 != null) {
            stmt.bindString(3, v2);
        }
        String v3 = entity.getSubName();
        if (v3 != null) {
            stmt.bindString(4, v3);
        }
        String v4 = entity.getIcon();
        if (v4 != null) {
            stmt.bindString(5, v4);
        }
        String v5 = entity.getDescription();
        if (v5 != null) {
            stmt.bindString(6, v5);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is _id at offset + 0; a NULL value gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NewsColumn readEntity(Cursor cursor, int offset) {
        NewsColumn entity = new NewsColumn();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NewsColumn entity, int offset) {
        // Offset lets this read columns that start past position 0 of a wider cursor. Each column
        // is tested for NULL, so an absent value stays null.
        entity.setDbID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSubName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(NewsColumn entity, long rowId) {
        // Example: a column inserted with dbID null that SQLite stores as row 3 gets dbID 3, so a
        // later update or delete by key finds that row.
        entity.setDbID(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NewsColumn entity) {
        if (entity != null) {
            return entity.getDbID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NewsColumn entity) {
        // A null dbID means the entity has no row yet.
        return entity.getDbID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
