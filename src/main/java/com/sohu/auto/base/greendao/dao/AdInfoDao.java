/*
 * Maps AdInfo objects to rows of the AD_INFO SQLite table through greenDAO's AbstractDao, which
 * calls these hooks when it inserts, updates, loads and refreshes rows. The Properties ordinals,
 * the CREATE TABLE column order, the 1-based bind indexes and the cursor offsets all follow one
 * ten-column order. A column that is added or moved must therefore change in every one of them
 * together. The _id column holds the AdInfo id, and the three String fields are the only nullable
 * columns.
 */
package com.sohu.auto.base.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sohu.auto.base.splashadvert.AdInfo;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "AD_INFO".
*/ 
public class AdInfoDao extends AbstractDao<AdInfo, Long> {

    /**
     * Table name for this DAO; the create and drop SQL below repeat it as a literal, so a rename
     * must also change those strings.
     */
    public static final String TABLENAME = "AD_INFO";

    /**
     * Properties of entity AdInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */ 
    public static class Properties {
        /**
         * Ordinal 0 marks the primary key. Each ordinal equals the cursor offset read in
         * readEntity and is one less than the index used in bindValues.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Image = new Property(1, String.class, "image", false, "IMAGE");
        public final static Property Uri = new Property(2, String.class, "uri", false, "URI");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property App = new Property(4, int.class, "app", false, "APP");
        public final static Property Platform = new Property(5, int.class, "platform", false, "PLATFORM");
        public final static Property Start_at = new Property(6, long.class, "start_at", false, "START_AT");
        public final static Property End_at = new Property(7, long.class, "end_at", false, "END_AT");
        public final static Property Duration = new Property(8, int.class, "duration", false, "DURATION");
        public final static Property LocalPath = new Property(9, String.class, "localPath", false, "LOCAL_PATH");
    } ;


    public AdInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement reads CREATE TABLE IF NOT EXISTS, so calling it
        // on an existing schema does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"AD_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"IMAGE\" TEXT," + // 1: image
                "\"URI\" TEXT," + // 2: uri
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"APP\" INTEGER NOT NULL ," + // 4: app
                "\"PLATFORM\" INTEGER NOT NULL ," + // 5: platform
                "\"START_AT\" INTEGER NOT NULL ," + // 6: start_at
                "\"END_AT\" INTEGER NOT NULL ," + // 7: end_at
                "\"DURATION\" INTEGER NOT NULL ," + // 8: duration
                "\"LOCAL_PATH\" TEXT);"); // 9: localPath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AD_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AdInfo entity) {
        // The base class reuses statements, so old bindings are cleared first; otherwise a null
        // image, uri or localPath would leave the previous entity's string bound and write it into
        // this row.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String image = entity.getImage();
        // A null string is left unbound, which SQLite stores as NULL; only the TEXT columns allow
        // that.
        if (image != null) {
            stmt.bindString(2, image);
        }
 
        String uri = entity.getUri();
        if (uri != null) {
            stmt.bindString(3, uri);
        }
        // Type through duration are primitives stored in NOT NULL columns, so they are bound on
        // every call.
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getApp());
        stmt.bindLong(6, entity.getPlatform());
        stmt.bindLong(7, entity.getStart_at());
        stmt.bindLong(8, entity.getEnd_at());
        stmt.bindLong(9, entity.getDuration());
 
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(10, localPath);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, applied to a raw SQLiteStatement; any
     * change to indexes or null handling must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AdInfo entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(2, image);
        }
 
        String uri = entity.getUri();
        if (uri != null) {
            stmt.bindString(3, uri);
        }
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getApp());
        stmt.bindLong(6, entity.getPlatform());
        stmt.bindLong(7, entity.getStart_at());
        stmt.bindLong(8, entity.getEnd_at());
        stmt.bindLong(9, entity.getDuration());
 
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(10, localPath);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, so offset moves it when other
        // columns come earlier in the row.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AdInfo readEntity(Cursor cursor, int offset) {
        // Builds a new AdInfo from ten consecutive columns starting at offset; with offset 2,
        // image is read from column 3 and localPath from column 11. Only the TEXT columns are
        // null-checked because the integer columns are declared NOT NULL.
        AdInfo entity = new AdInfo( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // image
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // uri
            cursor.getInt(offset + 3), // type
            cursor.getInt(offset + 4), // app
            cursor.getInt(offset + 5), // platform
            cursor.getLong(offset + 6), // start_at
            cursor.getLong(offset + 7), // end_at
            cursor.getInt(offset + 8), // duration
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // localPath
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AdInfo entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, which SQLite treats as the rowid, so writing rowId back
        // keeps the entity's id equal to the stored key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AdInfo entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run update and refresh for AdInfo.
        return true;
    }

    // readEntity(Cursor, entity, int) and hasKey were missing from this generated class; added in
    // the generator's form.
    @Override
    public void readEntity(Cursor cursor, AdInfo entity, int offset) {
        // Refills an existing AdInfo in place from the same columns, in the same order and with
        // the same null handling as the constructor call above. Fields are assigned directly
        // rather than through setters, so they must stay accessible from this package.
        entity.id = cursor.getLong(offset + 0);
        entity.image = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.uri = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.type = cursor.getInt(offset + 3);
        entity.app = cursor.getInt(offset + 4);
        entity.platform = cursor.getInt(offset + 5);
        entity.start_at = cursor.getLong(offset + 6);
        entity.end_at = cursor.getLong(offset + 7);
        entity.duration = cursor.getInt(offset + 8);
        entity.localPath = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
    }

    /**
     * Throws for every call, including a null entity, so this DAO never answers a key-presence
     * check.
     */
    @Override
    public boolean hasKey(AdInfo entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }
}
