/*
 * Maps BannerActivity objects to rows of the BANNER_ACTIVITY SQLite table for greenDAO. Column
 * order is the same everywhere: the Properties ordinals 0 to 4, the CREATE TABLE columns, the
 * 1-based bind indexes 1 to 5 and the cursor offsets 0 to 4. Adding or moving a column therefore
 * means changing all four together. The dbID field serves as the key: readKey, getKey and hasKey
 * read it, and updateKeyAfterInsert writes the new row id back into it.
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
 * DAO for table "BANNER_ACTIVITY" (greenDAO 3 form, as its generator writes it).
 */
public class BannerActivityDao extends AbstractDao<BannerActivity, Long> {

    public static final String TABLENAME = "BANNER_ACTIVITY";

    /**
     * Properties of entity BannerActivity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only DbID passes true for the primary-key flag, which maps it to the _id column.
         */
        public final static Property DbID = new Property(0, Long.class, "dbID", true, "_id");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Image = new Property(3, String.class, "image", false, "IMAGE");
        public final static Property Link = new Property(4, String.class, "link", false, "LINK");
    }

    public BannerActivityDao(DaoConfig config) {
        super(config);
    }

    public BannerActivityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // "BANNER_ACTIVITY", so calling it on an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BANNER_ACTIVITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: dbID
                "\"ID\" INTEGER," + // 1: id
                "\"TITLE\" TEXT," + // 2: title
                "\"IMAGE\" TEXT," + // 3: image
                "\"LINK\" TEXT);"); // 4: link
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error from
        // execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BANNER_ACTIVITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BannerActivity entity) {
        // Clearing first matters because a null field skips its bind. Without clearing, the
        // previous entity's value would stay bound to that slot on a reused statement.
        stmt.clearBindings();
        Long v0 = entity.getDbID();
        if (v0 != null) {
            // Bind indexes are 1-based, one above the Properties ordinal. Leaving _id unbound
            // stores NULL, so SQLite assigns the next row id.
            stmt.bindLong(1, v0);
        }
        Long v1 = entity.getId();
        if (v1 != null) {
            stmt.bindLong(2, v1);
        }
        String v2 = entity.getTitle();
        if (v2 != null) {
            stmt.bindString(3, v2);
        }
        String v3 = entity.getImage();
        if (v3 != null) {
            stmt.bindString(4, v3);
        }
        String v4 = entity.getLink();
        if (v4 != null) {
            stmt.bindString(5, v4);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BannerActivity entity) {
        // Same binding as the DatabaseStatement version above, for the platform SQLiteStatement
        // type, so the two must be changed together.
        stmt.clearBindings();
        Long v0 = entity.getDbID();
        if (v0 != null) {
            stmt.bindLong(1, v0);
        }
        Long v1 = entity.getId();
        if (v1 != null) {
            stmt.bindLong(2, v1);
        }
        String v2 = entity.getTitle();
        if (v2 != null) {
            stmt.bindString(3, v2);
        }
        String v3 = entity.getImage();
        if (v3 != null) {
            stmt.bindString(4, v3);
        }
        String v4 = entity.getLink();
        if (v4 != null) {
            stmt.bindString(5, v4);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset + 0 is the _id column of the row, and a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BannerActivity readEntity(Cursor cursor, int offset) {
        BannerActivity entity = new BannerActivity();
        // Delegates to the filling overload so both reading paths share one column mapping.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BannerActivity entity, int offset) {
        // Each column is checked with isNull first, because getLong and getString give
        // implementation-defined results for NULL, and a missing value could otherwise come back
        // as 0.
        entity.setDbID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLink(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(BannerActivity entity, long rowId) {
        // After an insert, the new SQLite row id (for example 7) is copied into dbID, so later
        // updates and deletes find the same row.
        entity.setDbID(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BannerActivity entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getDbID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BannerActivity entity) {
        // True only once dbID is set, either by hand or by an insert. A null entity is not handled
        // here.
        return entity.getDbID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows through this DAO.
        return true;
    }
}
