/*
 * Stores Banner carousel entries in the BANNER SQLite table through greenDAO. Scalar fields map
 * straight to INTEGER columns. The nested News and BannerActivity objects are each turned into
 * Gson JSON, kept in TEXT columns, and parsed back when rows are read. As in BannerActivityDao,
 * the Properties ordinals, CREATE TABLE columns, 1-based bind indexes and cursor offsets share one
 * order. dbID is the key and receives the row id after an insert.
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
 * DAO for table "BANNER" (greenDAO 3 form, as its generator writes it).
 */
public class BannerDao extends AbstractDao<Banner, Long> {

    public static final String TABLENAME = "BANNER";

    /**
     * The same Gson instance is used to write and read, so News and BannerActivity round-trip
     * under the same field rules. A field renamed in those classes no longer matches JSON already
     * stored in the table.
     */
    private static final Gson GSON = new Gson();

    /**
     * Properties of entity Banner.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property DbID = new Property(0, Long.class, "dbID", true, "_id");
        public final static Property CityCode = new Property(1, Integer.class, "cityCode", false, "CITY_CODE");
        public final static Property Type = new Property(2, Integer.class, "type", false, "TYPE");
        /**
         * Declared as String because the column holds JSON text, not the News type of the entity
         * field.
         */
        public final static Property News = new Property(3, String.class, "news", false, "NEWS");
        public final static Property Activity = new Property(4, String.class, "activity", false, "ACTIVITY");
    }

    public BannerDao(DaoConfig config) {
        super(config);
    }

    public BannerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BANNER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: dbID
                "\"CITY_CODE\" INTEGER," + // 1: cityCode
                "\"TYPE\" INTEGER," + // 2: type
                "\"NEWS\" TEXT," + // 3: news
                "\"ACTIVITY\" TEXT);"); // 4: activity
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BANNER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Banner entity) {
        // Clears old bindings so that a null field, which skips its bind, is stored as NULL rather
        // than as the previous banner's value.
        stmt.clearBindings();
        Long v0 = entity.getDbID();
        if (v0 != null) {
            stmt.bindLong(1, v0);
        }
        Integer v1 = entity.getCityCode();
        if (v1 != null) {
            // The Integer is widened to long for bindLong and is read back with getInt.
            stmt.bindLong(2, v1);
        }
        Integer v2 = entity.getType();
        if (v2 != null) {
            stmt.bindLong(3, v2);
        }
        News v3 = entity.getNews();
        if (v3 != null) {
            // Writes the whole News object as one JSON string. A null News skips the bind and
            // leaves the column NULL.
            stmt.bindString(4, GSON.toJson(v3));
        }
        BannerActivity v4 = entity.getActivity();
        if (v4 != null) {
            // BannerActivity is also stored as JSON, including its own dbID, with no link to any
            // BANNER_ACTIVITY row.
            stmt.bindString(5, GSON.toJson(v4));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Banner entity) {
        // Mirrors the DatabaseStatement binding above for SQLiteStatement, so the two must be kept
        // in step.
        stmt.clearBindings();
        Long v0 = entity.getDbID();
        if (v0 != null) {
            stmt.bindLong(1, v0);
        }
        Integer v1 = entity.getCityCode();
        if (v1 != null) {
            stmt.bindLong(2, v1);
        }
        Integer v2 = entity.getType();
        if (v2 != null) {
            stmt.bindLong(3, v2);
        }
        News v3 = entity.getNews();
        if (v3 != null) {
            stmt.bindString(4, GSON.toJson(v3));
        }
        BannerActivity v4 = entity.getActivity();
        if (v4 != null) {
            stmt.bindString(5, GSON.toJson(v4));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id at the row's offset, and a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Banner readEntity(Cursor cursor, int offset) {
        Banner entity = new Banner();
        // Delegates to the filling overload so both reading paths share one column mapping.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Banner entity, int offset) {
        entity.setDbID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCityCode(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        // A NULL column gives null. Otherwise the text is parsed back into News, and text that is
        // not valid JSON makes Gson throw.
        entity.setNews(cursor.isNull(offset + 3) ? null : GSON.fromJson(cursor.getString(offset + 3), News.class));
        entity.setActivity(cursor.isNull(offset + 4) ? null : GSON.fromJson(cursor.getString(offset + 4), BannerActivity.class));
    }

    @Override
    protected final Long updateKeyAfterInsert(Banner entity, long rowId) {
        // Copies the new row id into dbID so the banner can be updated or deleted later.
        entity.setDbID(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Banner entity) {
        if (entity != null) {
            // A null entity gives a null key instead of throwing.
            return entity.getDbID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Banner entity) {
        // True once dbID is set, either by hand or by an insert. A null entity is not handled
        // here.
        return entity.getDbID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows updates of existing banner rows.
        return true;
    }
}
