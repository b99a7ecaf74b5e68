/*
 * Maps MissionRecord objects to the three-column MISSION_RECORD table through greenDAO's
 * AbstractDao. The record's type is its primary key, stored in _id, so the table holds at most one
 * row per type, next to a last-complete time and a remaining-time value. All three columns are NOT
 * NULL integers, so every bind and every read is unconditional.
 */
package com.sohu.auto.base.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sohu.auto.base.entity.MissionRecord;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "MISSION_RECORD".
*/ 
public class MissionRecordDao extends AbstractDao<MissionRecord, Long> {

    public static final String TABLENAME = "MISSION_RECORD";

    /**
     * Properties of entity MissionRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */ 
    public static class Properties {
        /**
         * type, not an id field, is the key: it has ordinal 0, the primary-key flag and the column
         * name _id.
         */
        public final static Property Type = new Property(0, long.class, "type", true, "_id");
        public final static Property LastCompleteTime = new Property(1, long.class, "lastCompleteTime", false, "LAST_COMPLETE_TIME");
        public final static Property RemainingTime = new Property(2, int.class, "remainingTime", false, "REMAINING_TIME");
    };


    public MissionRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement reads CREATE TABLE IF NOT EXISTS, so calling it
        // on an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MISSION_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: type
                "\"LAST_COMPLETE_TIME\" INTEGER NOT NULL ," + // 1: lastCompleteTime
                "\"REMAINING_TIME\" INTEGER NOT NULL );"); // 2: remainingTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MISSION_RECORD\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MissionRecord entity) {
        // All three values are bound on every call, in column order: type to index 1 as the _id
        // value, lastCompleteTime to 2 and remainingTime to 3.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getType());
        stmt.bindLong(2, entity.getLastCompleteTime());
        stmt.bindLong(3, entity.getRemainingTime());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MissionRecord entity) {
        // Same bindings for a raw SQLiteStatement; keep the index order identical to the overload
        // above.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getType());
        stmt.bindLong(2, entity.getLastCompleteTime());
        stmt.bindLong(3, entity.getRemainingTime());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MissionRecord readEntity(Cursor cursor, int offset) {
        // With offset 0, type comes from column 0, lastCompleteTime from column 1 and
        // remainingTime from column 2; no null checks are needed because every column is NOT NULL.
        MissionRecord entity = new MissionRecord( //
            cursor.getLong(offset + 0), // type
            cursor.getLong(offset + 1), // lastCompleteTime
            cursor.getInt(offset + 2) // remainingTime
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MissionRecord entity, long rowId) {
        // The rowid behind _id is written into type, so after an insert the record's type equals
        // the key SQLite stored.
        entity.setType(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MissionRecord entity) {
        if(entity != null) {
            // The key returned is the type, matching the _id column; a null entity gives null.
            return entity.getType();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }

    // readEntity(Cursor, entity, int) and hasKey were missing from this generated class; added in
    // the generator's form.
    @Override
    public void readEntity(Cursor cursor, MissionRecord entity, int offset) {
        // Reloads an existing MissionRecord through its setters, in the same column order as the
        // constructor call above.
        entity.setType(cursor.getLong(offset + 0));
        entity.setLastCompleteTime(cursor.getLong(offset + 1));
        entity.setRemainingTime(cursor.getInt(offset + 2));
    }

    /**
     * Throws for every call, including a null entity, so this DAO never answers a key-presence
     * check.
     */
    @Override
    public boolean hasKey(MissionRecord entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }
}
