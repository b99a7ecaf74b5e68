/*
 * Maps CarCollection objects to rows of the CAR_COLLECTION table through greenDAO's AbstractDao,
 * keyed by the Long in the "_id" column. The four Properties ordinals, the CREATE TABLE column
 * order, the 1-based bind indices in both bindValues overloads and the cursor offsets in
 * readKey/readEntity all use the same positions, so each column sits at ordinal N, bind index N+1
 * and cursor offset offset+N. The SearchByCondition "car" field is not a column type SQLite knows,
 * so carConverter turns it into TEXT on write and back into an object on read. After an insert,
 * updateKeyAfterInsert copies SQLite's row id into the entity so later updates and deletes can
 * find the row.
 */
package com.sohu.auto.sohuauto.database.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sohu.auto.sohuauto.database.converter.SearchByConditionCarConvert;
import com.sohu.auto.sohuauto.modules.searchcar.entities.SearchByCondition;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class CarCollectionDao extends AbstractDao<CarCollection, Long> {

    /**
     * Same name as the quoted table in createTable and dropTable; queries built elsewhere by name
     * must match it exactly.
     */
    public static final String TABLENAME = "CAR_COLLECTION";

    /**
     * Properties of entity CarCollection.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with primaryKey true: this is the column readKey reads at offset+0 and that
         * bindValues binds at index 1.
         */
        public final static Property CollectionId = new Property(0, Long.class, "collectionId", true, "_id");
        public final static Property UserId = new Property(1, Integer.class, "userId", false, "USER_ID");
        public final static Property CarId = new Property(2, Integer.class, "carId", false, "CAR_ID");
        /**
         * Declared as String even though the entity holds a SearchByCondition, because the stored
         * value is the converter's text form.
         */
        public final static Property Car = new Property(3, String.class, "car", false, "CAR");
    };

    /**
     * One converter per DAO instance, used by both bind overloads and both readEntity methods, so
     * the write format and the read format always come from the same class.
     */
    private final SearchByConditionCarConvert carConverter = new SearchByConditionCarConvert();

    public CarCollectionDao(DaoConfig config) {
        super(config);
    }
    
    public CarCollectionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the positions the bind and cursor code depend on; inserting a
        // column in the middle would shift every later index.
        db.execSQL("CREATE TABLE " + constraint + "\"CAR_COLLECTION\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: collectionId
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"CAR_ID\" INTEGER," + // 2: carId
                "\"CAR\" TEXT);"); // 3: car
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CAR_COLLECTION\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CarCollection entity) {
        // The statement is reused across entities, and a null field skips its bind, so without
        // clearing a value left from the previous entity would be written instead of NULL.
        stmt.clearBindings();
 
        Long collectionId = entity.getCollectionId();
        if (collectionId != null) {
            // When collectionId is null, _id stays NULL and SQLite, since _id is INTEGER PRIMARY
            // KEY, assigns a new row id on insert.
            stmt.bindLong(1, collectionId);
        }
 
        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        Integer carId = entity.getCarId();
        if (carId != null) {
            stmt.bindLong(3, carId);
        }
 
        SearchByCondition car = entity.getCar();
        if (car != null) {
            // Only a non-null car reaches the converter; a null car is stored as SQL NULL.
            stmt.bindString(4, carConverter.convertToDatabaseValue(car));
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CarCollection entity) {
        // Same binding as the DatabaseStatement overload but for Android's SQLiteStatement; the
        // two must be changed together or the two write paths will store different columns.
        stmt.clearBindings();
 
        Long collectionId = entity.getCollectionId();
        if (collectionId != null) {
            stmt.bindLong(1, collectionId);
        }
 
        Integer userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        Integer carId = entity.getCarId();
        if (carId != null) {
            stmt.bindLong(3, carId);
        }
 
        SearchByCondition car = entity.getCar();
        if (car != null) {
            stmt.bindString(4, carConverter.convertToDatabaseValue(car));
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, which lets the same
        // code read rows whose columns do not start at 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CarCollection readEntity(Cursor cursor, int offset) {
        // Builds a new entity, turning each SQL NULL into a null field; the converter runs only
        // when the CAR text is present.
        CarCollection entity = new CarCollection(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // collectionId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // carId
            cursor.isNull(offset + 3) ? null : carConverter.convertToEntityProperty(cursor.getString(offset + 3)) // car
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CarCollection entity, int offset) {
        // Refreshes an existing instance in place with the same column mapping as the constructor
        // path above.
        entity.setCollectionId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCarId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setCar(cursor.isNull(offset + 3) ? null : carConverter.convertToEntityProperty(cursor.getString(offset + 3)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CarCollection entity, long rowId) {
        // Example: inserting an entity with null collectionId into a table whose largest row id is
        // 6 gives rowId 7, which becomes the entity's collectionId and is returned as its key.
        entity.setCollectionId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CarCollection entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getCollectionId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(CarCollection entity) {
        // Unlike getKey this dereferences the entity directly, so it expects a non-null argument.
        return entity.getCollectionId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO run update() on these entities by their key.
        return true;
    }
    
}
